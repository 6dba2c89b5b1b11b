/*
 * Posts a product's name and link, with an optional image URL, to Weibo through the com.weibo.net
 * client, authorizing first when no token is stored. share loads the channel keys and then calls
 * either authorize or postStatus. postStatus checks the token, the text and its length, posts, and
 * reports the outcome to resultHandler as a code. State lives in static fields shared by every
 * call and by ShareResultHandler.
 */
package com.veldania.flymall.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.weibo.net.AccessToken;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboException;
import com.veldania.flymall.PrefsHelper;
import com.veldania.flymall.model.OauthToken;
import com.veldania.flymall.model.ShareChannel;
import com.veldania.flymall.model.ShareContent;
import com.veldania.flymall.util.StringUtils2;

/**
 * 分享商品到微博
 */
public final class ShareSimple {

	private static String appKey;
	static String appSecret;
	private static String callbackUrl;

	/**
	 * Created on first use by initWeibo with the key, secret and callback URL set at that moment;
	 * later channels do not reconfigure it.
	 */
	private static Weibo weibo = null;
	static AccessToken accessToken = null;
	static String imageUrl = null;
	static String shareText = null;
	static Activity activity = null;
	public static ProgressDialog progressDialog = null;
	public static Handler resultHandler = new ShareResultHandler();

	public static void share(Activity act, ShareContent content, ShareChannel channel) {
		String shareText = content.getGd_name() + "   " + content.getGd_url();
		String imgUrl = content.getImg_url();
		OauthToken accessToken = PrefsHelper.getInstance(act).getAccessToken();

		ShareSimple.appKey = channel.getAppkey();
		ShareSimple.appSecret = channel.getSecret();
		ShareSimple.callbackUrl = channel.getCallbackUrl();
		if(accessToken != null) {
			postStatus(act, shareText, imgUrl);
		} else {
			authorize(act, shareText, imgUrl);
		}
	}

	public static void authorize(Activity act, String shareText, String imgUrl) {
		activity = act;
		if (needsWeiboInit()) initWeibo();
		weibo.authorize(act, new WeiboAuthListener(act, shareText, imgUrl));
	}

	public static void postStatus(Activity act, String shareText, String imgUrl) {
		activity = act;
		ShareSimple.shareText = shareText;
		ShareSimple.imageUrl = imgUrl;

		if (needsWeiboInit()) initWeibo();

		//获取授权
		if (accessToken == null) {
			OauthToken at = PrefsHelper.getInstance(activity).getAccessToken();
			if(at != null && at.getAccessToken() != null && !"".equals(at.getAccessToken().trim()) && at.getAccessSecret() != null && !"".equals(at.getAccessSecret().trim()) && at.getExpiresIn() != 0) {
				accessToken = new AccessToken(at.getAccessToken(), at.getAccessSecret());
				accessToken.setExpiresIn(at.getExpiresIn());
			}
		}

		// Code 10 is the default, so a post that throws anything other than the repeat case is
		// reported as a share error.
		Message message = new Message();
		message.what = 10;
		if (accessToken == null) {
			message.what = 4; //"授权失败"
			resultHandler.sendMessage(message);
		} else if (accessToken.getExpiresIn() < System.currentTimeMillis()) {
			message.what = 5; //授权失效
			resultHandler.sendMessage(message);
		} else {
			int msgWhat = 6;
			// Blank text gives 7 and text over 140 characters gives 8; only 6 goes on to posting.
			if (StringUtils2.isBlank(shareText)) {
				msgWhat = 7; //"分享内容null"
			} else if (shareText.length() > 140) {
				msgWhat = 8; //"内容小于140字!"
			}
			if (msgWhat != 6) {
				message.what = msgWhat;
				resultHandler.sendMessage(message);
				return;
			}
			try {
				if (StringUtils2.isBlank(imgUrl)) {
					weibo.shareToweibo(act, accessToken.getToken(), accessToken.getSecret(), shareText);
				} else {
					weibo.shareToweibo(act, accessToken.getToken(), accessToken.getSecret(), shareText, imgUrl);
				}
				message.what = 9;
			} catch (WeiboException e){
				// Status 20019, or a message containing "repeat", is reported as code 11.
				if(e.getStatusCode() == 20019 || e.getMessage() != null && e.getMessage().contains("repeat"))
					message.what = 11;//微博不允许出现的重复内容
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
			resultHandler.sendMessage(message);
		}
	}

	private static boolean needsWeiboInit() { return weibo == null; }
	private static void initWeibo() {
		weibo = Weibo.getInstance();
		weibo.setupConsumerConfig(appKey, appSecret);
		weibo.setRedirectUrl(callbackUrl);
	}
}
