/*
 * Process-wide settings for the payment plugin call, all public static and mutable; the order,
 * string and signature fields start empty, while the log tag and command have fixed defaults.
 */
package com.upomp.pay.info;

/**
 * 银联支付插件调用的全局参数：商户号、订单号、订单时间、原串、签名、日志标签和插件命令
 */
public class PluginParams {
	public static String merchantId = "";
	public static String merchantOrderId = "";
	public static String merchantOrderTime = "";
	public static String originalString = "";
	public static String signature = "";
	public static String logTag = "upomp_pay";
	public static String pluginCommand = "cmd_pay_plugin";
}
