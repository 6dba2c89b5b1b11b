/*
 * Posts the share text on a background thread and reports the result to the manager's handler.
 * onPreExecute creates the client before the work starts, doInBackground sends the goods name
 * joined to its URL with the manager's stored token, and onPostExecute calls the client's
 * no-argument a() and then sends message 0 or 1 for ShareHandler to show.
 */
package com.veldania.flymall.helper;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.veldania.flymall.model.ShareContent;

final class ShareTask extends AsyncTask {
	final TencentShareManager owner;
	com.tencent.weibo.a.c weiboClient;

	public ShareTask(TencentShareManager tencentShareManager) {
		owner = tencentShareManager;
	}

	private java.lang.String sendShare(ShareContent[] aitem) {
		ShareContent item = aitem[0];
		try {
			java.lang.String strRet = null;
			// A non-empty remote image URL selects the five-argument call, which takes the
			// manager's shareItem image URL; otherwise the four-argument call sends text only.
			if (!TextUtils.isEmpty(item.getRemove_img_url())) {
				strRet = weiboClient.a(owner.oauthToken, "json", item.getGd_name() + item.getGd_url(), "127.0.0.1", owner.shareItem.getImg_url());
				try {
					Log.i("", (new StringBuilder("share result : ")).append(strRet).toString());
				} catch (Exception e) {
				}
			} else {
				strRet = weiboClient.a(owner.oauthToken, "json", item.getGd_name() + item.getGd_url(), "127.0.0.1");
			}
			return strRet;
		} catch (Exception exception) {
			return null;
		}
	}

	@Override
	protected final Object doInBackground(Object[] aobj) {
		return sendShare((ShareContent[]) aobj);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		String strRet = (String) obj;
		super.onPostExecute(strRet);
		Log.i("", (new StringBuilder("share result : ")).append(strRet).toString());
		weiboClient.a();

		if (owner.handler != null) {
			// Success is judged only by the raw response containing "ok"; a null result or any
			// other text sends message 1.
			if (strRet != null && strRet.contains("ok")) {
				owner.handler.sendEmptyMessage(0);
			} else {
				owner.handler.sendEmptyMessage(1);
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		weiboClient = new com.tencent.weibo.a.c("2.a");
		super.onPreExecute();
	}
}
