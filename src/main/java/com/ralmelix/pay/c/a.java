package com.ralmelix.pay.c;

/**
 * 银联支付插件调用的全局参数：商户号、订单号、订单时间、原串、签名、日志标签和插件命令
 */
public class a {
	public static String b = "";
	public static String c = "";
	public static String d = "";
	public static String i = "";
	public static String j = "";
	public static String n = "ralmelix_pay";
	public static String o = "cmd_pay_plugin";
}
