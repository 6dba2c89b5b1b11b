package com.ralmelix.pay.a;

/**
 * Process-wide holder of three strings. Each starts as the text "NULL", not null, and toString
 * joins them as "a:b:c".
 */
public final class a {

	static String a = "NULL";
	static String b = "NULL";
	static String c = "NULL";

	public static String a() {
		return a;
	}

	public static void a(String value) {
		a = value;
	}

	public static String b() {
		return b;
	}

	public static void b(String value) {
		b = value;
	}

	public static String c() {
		return c;
	}

	public static void c(String value) {
		c = value;
	}
	
	@Override
	public final String toString() {
		return a + ":" + b + ":" + c;
	}

}
