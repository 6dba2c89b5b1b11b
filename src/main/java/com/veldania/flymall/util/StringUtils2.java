/*
 * Provides lenient text helpers for reading streams, checking emptiness and format, and parsing
 * values that turn bad input into 0 or false instead of throwing. It also holds shared formatters:
 * a number format fixed at two decimals and per-thread date formats backed by the two ThreadLocal
 * holder classes.
 */
package com.veldania.flymall.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public final class StringUtils2 {

	public static String readStream(InputStream inputStream) {
		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(inputStream));
		StringBuilder stringBuilder = new StringBuilder();
		String inputStr;
		try {
			// readLine drops line terminators, so the lines are joined with nothing between them;
			// the bytes decode with the platform default charset.
			while ((inputStr = bufferedReader.readLine()) != null)
				stringBuilder.append(inputStr);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return stringBuilder.toString();
	}

	public static String formatDateTime(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(date);
	}

	/**
	 * Is null or empty
	 */
	public static boolean isEmpty(Object value) {
		return value == null || value.toString().length() == 0;
	}

	/**
	 * 是空，null，全部空白
	 */
	public static boolean isBlank(String str) {
		if (str == null || "".equals(str))
			return true;
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// Only space, tab, CR and LF count as blank here, so a string made of other control
			// characters is not blank, unlike with a trim-based check.
			if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
				return false;
			}
		}
		return true;
	}

	public static boolean isNotEmpty(Object value) {
		return !isEmpty(value);
	}

	/**
	 * Is valid (non-empty) text
	 */
	public static boolean isValid(String value) {
		return isNotEmpty(value);
	}

	/**
	 * Only digits 0-9, at least one
	 */
	public static boolean isNumeric(String value) {
		return value != null && value.matches("[0-9]+");
	}

	/**
	 * Check String is Email or not
	 */
	public static boolean isEmail(String strEmail) {
		if (strEmail == null || strEmail.trim().length() == 0)
			return false;
		// The pattern needs word characters before @ and, after it, a domain ending in at least
		// one dot-separated part; matches() requires the whole string to fit.
		return EMAIL_PATTERN.matcher(strEmail).matches();
	}

	/**
	 * Transfer Object to int value
	 */
	public static int toInt(Object value) {
		// The value goes through toString and then parseInt, so "12.5" or an out-of-range number
		// yields 0.
		return value == null ? 0 : parseInt(value.toString());
	}

	/**
	 * URL-encodes the value as UTF-8, returning it unchanged on failure
	 */
	public static String encodeUrl(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (Exception e) {
		}
		return value;
	}

	public static String stripAtSuffix(String upperUsername) {
		if (upperUsername == null || upperUsername.length() == 0) {
			return null;
		} else {
			// The cut is at the last @, e.g. "a@b@c" gives "a@b"; text without @ comes back
			// unchanged.
			if (upperUsername.lastIndexOf("@") != -1) {
				upperUsername = upperUsername.substring(0,
						upperUsername.lastIndexOf("@"));
			}
			return upperUsername;
		}
	}

	public static long toLong(String longString) {
		try {
			return Long.parseLong(longString);
		} catch (Exception e) {
		}
		return 0;
	}

	public static boolean toBoolean(String booleanString) {
		try {
			// parseBoolean does not throw; it returns true only for "true" in any letter case and
			// false for null.
			return Boolean.parseBoolean(booleanString);
		} catch (Exception e) {
		}
		return false;
	}

	private static int parseInt(String intString) {
		try {
			return Integer.parseInt(intString);
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * Prints at most nine integer digits and always exactly two fraction digits.
	 */
	final static NumberFormat NUMBER_FORMAT = NumberFormat
			.getNumberInstance();
	static {
		NUMBER_FORMAT.setMaximumIntegerDigits(9);
		NUMBER_FORMAT.setMaximumFractionDigits(2);
		NUMBER_FORMAT.setMinimumFractionDigits(2);
	}

	private static final Pattern EMAIL_PATTERN = Pattern
			.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

	static final ThreadLocal<SimpleDateFormat> DATE_TIME_FORMAT = new DateTimeFormatHolder();
	static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = new DateFormatHolder();
}
