// Stand-in for the WeChat SDK: makes the API object; WeChat counts as not installed, so nothing is sent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class m {
	private static boolean installed;
	private static final List<BaseReq> sent = new ArrayList<BaseReq>();

	private m() {
	}

	public static e a(Context context, String appId, boolean checkSignature) {
		return new e() {
			@Override
			public boolean a(String appId) {
				return true;
			}

			@Override
			public boolean a() {
				return installed;
			}

			@Override
			public boolean b() {
				return installed;
			}

			@Override
			public boolean a(BaseReq req) {
				if (!installed)
					return false;
				synchronized (sent) {
					sent.add(req);
				}
				return true;
			}
		};
	}

	/** Test hook: makes WeChat count as installed (true) or not (false, the default). */
	public static void setInstalled(boolean isInstalled) {
		installed = isInstalled;
	}

	/** Test hook: the requests sent while WeChat counted as installed, oldest first. */
	public static List<BaseReq> getSent() {
		synchronized (sent) {
			return new ArrayList<BaseReq>(sent);
		}
	}
}
