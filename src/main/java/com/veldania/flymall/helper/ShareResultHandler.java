/*
 * Turns the share and authorization codes that ShareSimple posts into short toasts, after
 * dismissing ShareSimple's progress dialog if one is set. For codes 4 and 5 it starts
 * authorization again using ShareSimple's static activity, text and image URL; code 6 shows
 * nothing.
 */
package com.veldania.flymall.helper;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.veldania.flymall237.R;

final class ShareResultHandler extends Handler {

	@Override
	public final void handleMessage(Message msg) {
		if (ShareSimple.progressDialog != null)
			ShareSimple.progressDialog.dismiss();
		switch (msg.what) {
			case 0:showText(R.string.OAUTH_ERROR); break;
			case 1: showText(R.string.OAUTH_RequestToken_ACCESS); break;
			case 3: showText(R.string.OAUTH_AccessToken_ACCESS); break;
			case 4:
				showText(R.string.OAUTH_AccessToken_ERROR);
				ShareSimple.authorize(ShareSimple.activity, ShareSimple.shareText, ShareSimple.imageUrl);
				break;
			case 5:
				showText(R.string.OAUTH_AccessToken_SXPIRED);
				ShareSimple.authorize(ShareSimple.activity, ShareSimple.shareText, ShareSimple.imageUrl);
				break;
			case 2: showText(R.string.OAUTH_RequestToken_ERROR); break;
			case 6: break;
			case 7: showText(R.string.Weibo_Message_NULL); break;
			case 8: showText(R.string.Weibo_Message_LONG); break;
			case 9: showText(R.string.Weibo_Share_Success); break;
			case 10: showText(R.string.Weibo_Share_Error); break;
			case 11: showText(R.string.Weibo_Share_Repeat); break;
		}
	}

	void showText(int resId) {
		// Needs ShareSimple.activity to be set, which authorize and postStatus do before any
		// message is sent.
		Toast.makeText(ShareSimple.activity, ShareSimple.activity.getString(resId), Toast.LENGTH_SHORT).show();
	}
}
