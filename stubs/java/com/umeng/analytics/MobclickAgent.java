// Stand-in for the Umeng analytics SDK: onError only writes the report to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	public static void onError(Context context, String error) {
		Log.e("MobclickAgent", error);
	}
}
