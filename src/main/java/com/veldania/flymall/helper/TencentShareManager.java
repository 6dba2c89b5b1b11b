/*
 * Shares a goods item to Tencent Weibo after making sure a stored access token is usable. share
 * stores the activity, channel settings and item in fields and rebuilds the token from the
 * "tencent_sp" preferences. With a valid token it starts ShareTask at once; otherwise it opens the
 * authorization web view with this object registered as its callback. The callback a(Intent) saves
 * the returned token to the same preferences and then shares the remembered item. ShareTask and
 * ShareHandler read activity, oauthToken, shareItem, progressDialog and handler from this single
 * instance, so share must run before the callback.
 */
package com.veldania.flymall.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.weibo.webview.OAuthV2AuthorizeWebView;
import com.tencent.weibo.webview.c;
import com.veldania.flymall.model.ShareChannel;
import com.veldania.flymall.model.ShareContent;
import com.veldania.flymall237.R;

public final class TencentShareManager implements c {

	ShareContent shareItem;
	private ShareChannel config;
	private SharedPreferences prefs;

	Activity activity;

	com.tencent.weibo.f.a oauthToken;

	ProgressDialog progressDialog = null;

	// 请求结果消息处理。
	Handler handler = new ShareHandler(this);

	// 单例实现。
	private static TencentShareManager instance;

	private TencentShareManager() {
	}

	/**
	 * Created lazily on first call with no locking, so every caller, including the authorization
	 * callback, works on one set of fields.
	 */
	public static TencentShareManager getInstance() {
		if (instance == null) {
			instance = new TencentShareManager();
		}
		return instance;
	}

	/**
	 * 
	 * oauthToken 是否无效或过期
	 * 
	 */
	private static boolean isTokenInvalid(com.tencent.weibo.f.a oauthToken2) {
		// Stays 0 when the stored expiry is missing or not a number: an empty string fails to
		// parse, so the token counts as invalid.
		long expires_in = 0L;
		try {
			expires_in = Long.parseLong(oauthToken2.j());
		} catch (Exception exception) {
		}
		// Returns true when the access token is empty, the expiry is 0, or the current time is
		// past the expiry value.
		return TextUtils.isEmpty(oauthToken2.i())
				|| expires_in == 0L
				|| System.currentTimeMillis() > expires_in;
	}

	private void showProgressDialog() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(activity.getString(R.string.weibo_shareing));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	public final void share(Activity activity2, ShareChannel config2,
			ShareContent item) {
		activity = activity2;
		config = config2;
		shareItem = item;

		// Missing keys fall back to empty strings, except oauth_version "2.a" and scope "all", so
		// on a first run the expiry is empty and the token is judged invalid.
		prefs = activity.getSharedPreferences("tencent_sp", Context.MODE_PRIVATE);
		com.tencent.weibo.f.a oauthToken2 = new com.tencent.weibo.f.a();
		oauthToken2.b(prefs.getString("openid", ""));
		oauthToken2.d(prefs.getString("oauth_version", "2.a"));
		oauthToken2.j(prefs.getString("access_token", ""));
		oauthToken2.k(prefs.getString("tencent_expires_time", ""));
		oauthToken2.g(prefs.getString("oauth_consumer_key", ""));
		oauthToken2.h(prefs.getString("tencent_clientSecret", ""));
		oauthToken2.e(prefs.getString("scope", "all"));
		oauthToken = oauthToken2;

		boolean result = false;
		if (oauthToken == null || isTokenInvalid(oauthToken)) {
			result = false;
			// An unusable token wipes every entry in this preferences file, not only the token
			// keys.
			SharedPreferences.Editor editor = prefs.edit();
			editor.clear();
			editor.commit();
		} else {
			result = true;
		}

		com.tencent.weibo.f.a oauthToken3 = null;
		// 根据本地信息判断Access Token是否可用，如果不可用则启动授权取得Access Token。
		if (result) {
			oauthToken3 = oauthToken;
		} else {
			// 启动oauth授权认证。
			oauthToken = new com.tencent.weibo.f.a(config.getCallbackUrl());
			oauthToken.g(config.getAppkey());
			oauthToken.h(config.getSecret());

			// Static field: the web view reports to whichever manager was assigned last.
			OAuthV2AuthorizeWebView.a = this;
			Intent intent2 = new Intent(activity, OAuthV2AuthorizeWebView.class);
			intent2.putExtra("oauth", oauthToken);
			activity.startActivity(intent2);
		}
		// Only the valid-token path sets oauthToken3, so after authorization starts nothing is
		// sent here and the share happens in the callback instead; a null item also skips sharing.
		if (oauthToken3 != null && item != null) {
			ShareTask shareTask2 = new ShareTask(this);
			shareTask2.execute(new ShareContent[] { item });
			showProgressDialog();
		}
	}

	// 授权认证回调。
	@Override
	public final void a(Intent intent) {
		// A null intent (authorization cancelled) saves no token and shares nothing.
		if (intent != null) {
			com.tencent.weibo.f.a oauthToken2 = (com.tencent.weibo.f.a) intent.getExtras()
					.getSerializable("oauth");
			oauthToken = oauthToken2;
			// Uses the prefs loaded in share, so this callback relies on share having run first.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("openid", oauthToken2.b());
			editor.putString("oauth_version", oauthToken2.c());
			editor.putString("access_token", oauthToken2.i());
			editor.putString("tencent_expires_time", oauthToken2.j());
			editor.putString("oauth_consumer_key", oauthToken2.g());
			editor.putString("tencent_clientSecret", oauthToken2.h());
			editor.putString("clientip", oauthToken2.a());
			editor.putString("scope", oauthToken2.d());
			editor.commit();
			UIHelper.showToastMessage(activity, "绑定成功");
		}
		if (intent != null && shareItem != null) {
			ShareTask shareTask2 = new ShareTask(this);
			shareTask2.execute(new ShareContent[] { shareItem });
			showProgressDialog();
		}
	}
}
