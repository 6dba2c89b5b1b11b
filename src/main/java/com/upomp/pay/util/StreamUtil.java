/*
 * Wraps a string's bytes, in the platform default charset, in an in-memory input stream.
 */
package com.upomp.pay.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;

/**
 * 数据流相关工具类
 */
public final class StreamUtil implements Serializable {
	/**
	 * A null value throws NullPointerException.
	 */
	public static InputStream toInputStream(String value) {
		return new ByteArrayInputStream(value.getBytes());
	}
}
