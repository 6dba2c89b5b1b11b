// Stand-in for the UnionPay UPOMP plugin: starts PluginActivity, which answers unpaid unless a test set it paid.
package com.unionpay.upomp.lthj.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public final class PluginHelper {
	private static final int REQUEST_CODE = 1;
	static volatile boolean paid;

	private PluginHelper() {
	}

	/** Starts the plugin for a result: the caller's onActivityResult gets the answer as byte[] extra "xml". */
	public static void LaunchPlugin(Activity activity, Bundle bundle) {
		Intent intent = new Intent(activity, PluginActivity.class);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	/** Test hook: makes the plugin answer paid (respCode 0000) when true, unpaid (the default) when false. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}
}
