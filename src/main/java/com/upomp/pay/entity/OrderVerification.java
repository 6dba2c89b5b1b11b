package com.upomp.pay.entity;

/**
 * Process-wide holder of the merchant id, order id and order time that the pay info names. Each
 * starts as the text "NULL", not null, and toString joins them as "id:orderId:orderTime".
 */
public final class OrderVerification {

	static String merchantId = "NULL";
	static String merchantOrderId = "NULL";
	static String merchantOrderTime = "NULL";

	public static String getMerchantId() {
		return merchantId;
	}

	public static void setMerchantId(String value) {
		merchantId = value;
	}

	public static String getMerchantOrderId() {
		return merchantOrderId;
	}

	public static void setMerchantOrderId(String value) {
		merchantOrderId = value;
	}

	public static String getMerchantOrderTime() {
		return merchantOrderTime;
	}

	public static void setMerchantOrderTime(String value) {
		merchantOrderTime = value;
	}
	
	/**
	 * toString is an instance method that reads only the static fields, so every instance prints
	 * the same text. A null set through a setter prints as "null".
	 */
	@Override
	public final String toString() {
		return merchantId + ":" + merchantOrderId + ":" + merchantOrderTime;
	}

}
