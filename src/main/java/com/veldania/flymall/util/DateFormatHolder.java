/*
 * Gives each thread its own yyyy-MM-dd SimpleDateFormat, created on its first get.
 */
package com.veldania.flymall.util;

import java.text.SimpleDateFormat;

final class DateFormatHolder extends ThreadLocal {
	@Override
	protected final Object initialValue() {
		return new SimpleDateFormat("yyyy-MM-dd");
	}
}
