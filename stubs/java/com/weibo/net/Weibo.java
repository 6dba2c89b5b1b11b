// Stand-in for the Sina Weibo SDK: keeps the authorize listener (grants nothing by itself) and records posts.
package com.weibo.net;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Weibo {
	private static Weibo instance;

	private final List<String[]> posted = new ArrayList<String[]>();
	private WeiboDialogListener listener;
	private WeiboException failure;

	private Weibo() {
	}

	public static synchronized Weibo getInstance() {
		if (instance == null)
			instance = new Weibo();
		return instance;
	}

	public void setupConsumerConfig(String appKey, String appSecret) {
	}

	public void setRedirectUrl(String redirectUrl) {
	}

	/** Keeps the listener until the authorization ends; nothing ends it by itself. */
	public void authorize(Activity activity, WeiboDialogListener listener) {
		this.listener = listener;
	}

	public void shareToweibo(Activity activity, String token, String secret, String text) throws WeiboException {
		shareToweibo(activity, token, secret, text, null);
	}

	/** Posts text with a picture (null for none). */
	public void shareToweibo(Activity activity, String token, String secret, String text, String imgUrl) throws WeiboException {
		WeiboException refused = failure;
		failure = null;
		if (refused != null)
			throw refused;
		synchronized (posted) {
			posted.add(new String[] { text, imgUrl });
		}
	}

	/**
	 * Test hook: grants the pending authorization, telling its listener the token, the secret and
	 * the lifetime in seconds. Does nothing when no authorization is pending.
	 */
	public void grant(String accessToken, String accessSecret, long expiresInSeconds) {
		WeiboDialogListener pending = listener;
		listener = null;
		if (pending == null)
			return;
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		values.putString("access_secret", accessSecret);
		values.putString("expires_in", String.valueOf(expiresInSeconds));
		pending.onComplete(values);
	}

	/** Test hook: the next post is refused with this exception instead of being recorded. */
	public void refuseNextPost(WeiboException failure) {
		this.failure = failure;
	}

	/** Test hook: each post as {text, picture or null}, oldest first. */
	public List<String[]> getPosted() {
		synchronized (posted) {
			return new ArrayList<String[]>(posted);
		}
	}
}
