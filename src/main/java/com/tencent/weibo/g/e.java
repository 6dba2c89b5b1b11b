/*
 * Builds and parses URL query strings. a(List) joins pairs as name=value with values
 * percent-encoded by b, and c splits a query string back into pairs, decoding each value with d.
 */
package com.tencent.weibo.g;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Helpers for building and parsing URL query strings
 */

public final class e {

	/**
	 * param2url
	 * 
	 * @param params
	 * @return String
	 */
	public static String a(List<NameValuePair> params) {

		// Each pair is prefixed with '&'; an empty list leaves the builder empty and gives "".
		StringBuilder sb = new StringBuilder();
		for (NameValuePair param : params) {
			sb.append('&').append(param.getName()).append('=')
					.append(b(param.getValue()));
		}
		// substring(1) drops the '&' in front of the first pair, e.g. [(a,1),(b,"x y")] gives
		// "a=1&b=x%20y". Names are appended without encoding.
		return sb.length() > 0 ? sb.substring(1) : "";
	}

	/**
	 * Whitespace-only text counts as non-empty here.
	 */
	public static boolean a(String str) {

		if (str != null && !"".equals(str)) {
			return true;
		}
		return false;
	}

	public static String b(String str) {

		// Both null and "" encode to "".
		if (!a(str)) {
			return "";
		}
		try {
			// Example: "a b*~" becomes "a+b*%7E" from URLEncoder, then "a%20b%2A~" after the
			// replacements.
			return URLEncoder.encode(str, "UTF-8") //
					.replace("+", "%20") //
					.replace("*", "%2A") //
					.replace("%7E", "~") //
					.replace("#", "%23");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	/**
	 * url2param
	 * 
	 * @param queryString
	 * @return List<NameValuePair>
	 */
	public static List<NameValuePair> c(String queryString) {

		// Strips a leading '?' so a full query part can be passed.
		if (queryString.startsWith("?")) {
			queryString = queryString.substring(1);
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (queryString == null || queryString.equals(""))
			return params;
		String[] paras = queryString.split("&");
		String name, value;
		for (String para : paras) {
			// Pairs without '=' are skipped.
			if (para == null || para.equals("") || para.indexOf('=') < 0)
				continue;
			// The value runs to the end of the pair, '=' included; pairs like "b=" or "c" are dropped.
			name = para.split("=")[0];
			if (para.split("=").length > 1) {
				// The limit of 2 keeps later '=' inside the value, e.g. "k=a=b" gives value "a=b".
				value = d(para.split("=", 2)[1]);
				params.add(new BasicNameValuePair(name, value));
			}
		}
		return params;
	}

	private static String d(String str) {

		// The first pass counts output bytes: each "%XY" triple counts once and every other char
		// counts once.
		int p = 0, l = str.length(), lt = 0, i = 0, j = 0;
		char c;
		byte[] array;

		while (p < l) {
			c = str.charAt(p);
			if (c == '%') {
				p += 2;
			}
			lt++;
			p++;
		}
		array = new byte[lt];

		while (j < str.length()) {
			if (str.charAt(j) != '%') {
				// Plain chars are cast to a single byte, and '+' is kept as '+'.
				array[i] = (byte) str.charAt(j);
				i++;
			} else {
				// The two chars after '%' are read as hex, e.g. "%E4" gives byte 0xE4. Multi-byte
				// sequences are reassembled by the UTF-8 decode below.
				array[i] = (Integer.valueOf("" + str.charAt(j + 1)
						+ str.charAt(j + 2), 16)).byteValue();
				j += 2;
				i++;
			}
			j++;
		}
		String urlDecodeStr = "";
		try {
			urlDecodeStr = new String(array, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// On this path the method returns "".
			e.printStackTrace();
		}

		return urlDecodeStr;
	}

}
