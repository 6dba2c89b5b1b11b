package com.zensarix.sdk;

import android.util.Log;

/**
 * 一个简单的日志器
 */
final class Logger {

	/**
	 * When false, both methods log nothing. Otherwise all output goes to Log.i under the tag
	 * "Zensarix".
	 */
	private static boolean debugEnabled = true;

	protected static void info(String message) {
		if (debugEnabled) {
			Log.i("Zensarix", message);
		}
	}

	protected static void infoWithThrowable(String message, Throwable t) {
		if (debugEnabled) {
			Log.i("Zensarix", message, t);
		}
	}

}
