/*
 * Splits millisecond spans into hours, minutes and seconds, and cuts date-time strings down to
 * dates.
 */
package com.veldania.flymall.util;

/**
 * 时间格式化：倒计时和优惠券有效期
 */
public final class TimeFormatter {

	/**
	 * 把毫秒时长拆成时、分、秒
	 */
	public static CountdownTime format(long span) {
		CountdownTime time = new CountdownTime();
		// Hours do not wrap at 24: 3,725,000 ms gives 1 h 2 min 5 s, and 90,000,000 ms gives 25 h.
		time.setHours(span / 3600000);
		time.setMinutes(span / 60000 % 60);
		time.setSeconds(span / 1000 % 60);
		return time;
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss" 转为 "yyyy-MM-dd"；其他格式原样返回
	 */
	public static String format(String date) {
		try {
			return StringUtils2.DATE_FORMAT.get().format(StringUtils2.DATE_TIME_FORMAT.get().parse(date));
		} catch (Exception e) {
			// A parse failure, including one from null input, falls back to the input unchanged.
			return date;
		}
	}
}
