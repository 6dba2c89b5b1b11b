// Stand-in for the Umeng SDK: text helpers.
package com.umeng.common.b;

public final class g {
	private g() {
	}

	/** True for null or empty text. */
	public static boolean c(String text) {
		return text == null || text.length() == 0;
	}
}
