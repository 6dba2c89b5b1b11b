package com.veldania.flymall.util;

public final class TextUtil {
	// Keeps the leading characters up to a width of 16, counting ASCII as 1 and others as 2
	public static String truncateToWidth(String content) {
		if (content != null && !"".equals(content)){
			char[] c = content.toCharArray();
			if ( c.length >= 0) {
				int width = 0,len = 0;
				for(int i=0; i < c.length; i++){
					// True only for chars below 128, which count as width 1.
					boolean utf8 = c[i] / 128 == 0;
					int s = utf8?1:2;
					// Fifteen ASCII chars followed by a wide one keep just the fifteen, since 15 >
					// 16 - 2.
					if ( width > 16 - s) {
						break;
					}
					width += s;
					len++;
				}
				return new String(c, 0, len);
			}
			return "";
		}
		return "";
	}
}
