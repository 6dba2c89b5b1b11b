/*
 * Joins a collection's elements into one string with a separator between them, using each
 * element's toString.
 */
package com.veldania.flymall.util;

import java.util.Collection;

public final class StringUtils {

	/**
	 * Joins the values with the separator (default ","); null values become
	 * empty strings.
	 */
	public static String join(Collection<?> collection, String separator) {
		// A null collection yields null while an empty one yields ""; e.g. [a, null, b] with "-"
		// gives "a--b".
		if (collection == null) {
			return null;
		}
		if (separator == null) {
			separator = ",";
		}
		StringBuffer buff = new StringBuffer(1024);
		boolean first = true;
		for (Object value : collection) {
			if (value == null) {
				value = "";
			}
			if (first) {
				first = false;
			} else {
				buff.append(separator);
			}
			buff.append(value.toString());
		}
		return buff.toString();
	}
}
