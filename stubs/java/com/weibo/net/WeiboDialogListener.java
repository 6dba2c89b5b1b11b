// Stand-in for the Sina Weibo SDK: told how the authorization dialog ended.
package com.weibo.net;

import android.os.Bundle;

public interface WeiboDialogListener {
	/** Granted: values holds "access_token", "access_secret" and "expires_in" (seconds from now, as text). */
	void onComplete(Bundle values);

	void onWeiboException(WeiboException e);

	void onCancel();
}
