// Stand-in for the Umeng feedback SDK: the task that sends one reply (this stand-in sends nothing).
package com.umeng.fb.a;

import android.content.Context;

import org.json.JSONObject;

public class f implements Runnable {
	public f(JSONObject reply, Context context) {
	}

	@Override
	public void run() {
	}
}
