/*
 * Formats prices through the shared StringUtils2.NUMBER_FORMAT, with or without the currency sign,
 * and sums amounts in BigDecimal.
 */
package com.veldania.flymall.util;

import java.math.BigDecimal;

/**
 * 金额格式化：两位小数（StringUtils2.NUMBER_FORMAT）
 */
public final class PriceFormatter {

	public static String format(double price) {
		return StringUtils2.NUMBER_FORMAT.format(price);
	}

	public static String format(BigDecimal price) {
		return StringUtils2.NUMBER_FORMAT.format(price);
	}

	/**
	 * 累加金额，用BigDecimal避免浮点误差
	 */
	public static BigDecimal add(BigDecimal total, double price) {
		// valueOf goes through Double.toString, so 0.1 adds as exactly 0.1: adding 0.1 and then
		// 0.2 to zero gives 0.3.
		return total.add(BigDecimal.valueOf(price));
	}

	/**
	 * 带人民币符号，如 "￥5.00"
	 */
	public static String formatPrice(double price) {
		return "\uffe5" + format(price);
	}

	/**
	 * 不带符号，调用方自己加
	 */
	public static String formatAmount(double amount) {
		return format(amount);
	}
}
