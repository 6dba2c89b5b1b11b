// Stand-in for the Tencent Weibo SDK: the authorization page; shows a plain view and grants nothing by itself.
package com.tencent.weibo.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class OAuthV2AuthorizeWebView extends Activity {
	/** Told of a grant, with the token under the extra "oauth". */
	public static c a;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("腾讯微博授权");
		setContentView(text);
	}

	/**
	 * Test hook: grants the token this page was started with (extra "oauth"), filling in the
	 * access token, its expiry (from its lifetime in seconds) and the open id, tells the listener
	 * and closes.
	 */
	public void grant(String accessToken, String expiresIn, String openid) {
		com.tencent.weibo.f.a token = (com.tencent.weibo.f.a) getIntent().getSerializableExtra("oauth");
		token.j(accessToken);
		token.k(String.valueOf(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000));
		token.b(openid);
		Intent result = new Intent();
		result.putExtra("oauth", token);
		if (a != null)
			a.a(result);
		finish();
	}
}
