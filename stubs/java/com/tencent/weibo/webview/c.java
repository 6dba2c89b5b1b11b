// Stand-in for the Tencent Weibo SDK: told by OAuthV2AuthorizeWebView when authorization is granted.
package com.tencent.weibo.webview;

import android.content.Intent;

public interface c {
	void a(Intent intent);
}
