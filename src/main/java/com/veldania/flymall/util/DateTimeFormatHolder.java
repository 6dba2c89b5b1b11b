/*
 * Gives each thread its own yyyy-MM-dd HH:mm:ss SimpleDateFormat, created on its first get,
 * because SimpleDateFormat is not thread-safe.
 */
package com.veldania.flymall.util;

import java.text.SimpleDateFormat;

final class DateTimeFormatHolder extends ThreadLocal {
	@Override
	protected final Object initialValue() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}
}
