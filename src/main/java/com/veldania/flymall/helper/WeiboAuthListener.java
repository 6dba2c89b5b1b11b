package com.veldania.flymall.helper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.weibo.net.WeiboDialogListener;
import com.weibo.net.WeiboException;
import com.veldania.flymall.PrefsHelper;
import com.veldania.flymall.util.StringUtils2;

/**
 * 新浪微博授权回调：保存访问令牌后发布微博
 */
final class WeiboAuthListener implements WeiboDialogListener {

	final Activity activity;
	final String shareText;
	final String imgUrl;

	WeiboAuthListener(Activity activity, String shareText, String imgUrl) {
		this.activity = activity;
		this.shareText = shareText;
		this.imgUrl = imgUrl;
	}

	@Override
	public final void onComplete(Bundle values) {
		// expires_in counts seconds from now; the stored expiry is the absolute time in
		// milliseconds that postStatus compares with System.currentTimeMillis().
		long expiresIn = System.currentTimeMillis() + StringUtils2.toLong(values.getString("expires_in")) * 1000;
		// Example: expires_in "3600" stores now plus 3,600,000 ms. If access_secret is absent from
		// values, getString returns null and null is saved.
		PrefsHelper.getInstance(activity).saveAccessToken(values.getString("access_token"), values.getString("access_secret"), expiresIn);
		// Drops the token postStatus cached before, so it picks up the one saved here.
		ShareSimple.accessToken = null;
		ShareSimple.postStatus(activity, shareText, imgUrl);
	}

	@Override
	public final void onWeiboException(WeiboException e) {
		Message message = new Message();
		message.what = 0; //"授权出错"
		ShareSimple.resultHandler.sendMessage(message);
	}

	/**
	 * When the user cancels the dialog, no token is saved, nothing is posted and no message is
	 * sent.
	 */
	@Override
	public final void onCancel() {
	}
}
