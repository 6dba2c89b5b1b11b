/*
 * Shares a goods page to WeChat as a webpage message with a small thumbnail. share registers the
 * API object with the channel's app key and builds the message from the item's name and URL. It
 * gets a thumbnail through loadBitmap, which tries the local file, then the image loader cache,
 * then the network. The image is scaled to 150 by 150, shrunk by compressToLimit and encoded by
 * toJpegBytes. The API object and app id are static, so a call with a null channel reuses those
 * set by an earlier call.
 */
package com.veldania.flymall.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.openapi.e;
import com.tencent.mm.sdk.openapi.i;
import com.tencent.mm.sdk.openapi.m;
import com.veldania.flymall.AppContext;
import com.veldania.flymall.manager.ImageLoader;
import com.veldania.flymall.model.ShareChannel;
import com.veldania.flymall.model.ShareContent;
import com.veldania.flymall.util.StringUtils2;
import com.veldania.flymall237.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public final class WeChatShare {
	public static String appId = "";
	private static e wxApi;

	/**
	 * Returns null when every source fails or an exception occurs; the exception is printed, not
	 * thrown.
	 */
	private static Bitmap loadBitmap(final String url, String local_url) {
		Bitmap bitmap = null;
		try {
			if (StringUtils2.isNotEmpty((Object) local_url)) {
				local_url.replaceFirst("" + Environment.getExternalStorageDirectory(), Environment.getExternalStorageDirectory().getAbsolutePath());
				bitmap = BitmapFactory.decodeFile(local_url);
			} 
			if (bitmap == null) {
				new ImageLoader();
				bitmap = ImageLoader.getCachedBitmap(url);
				if (bitmap == null) {
					URL imageURL = new URL(url);
					bitmap = BitmapFactory.decodeStream(imageURL.openStream());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public static void share(boolean bSendToTimeline, Activity activity, ShareContent item, ShareChannel channel) {
		final String proName = item.getGd_name();
		String imageUrl = item.getRemove_img_url();
		final String proUrl = item.getGd_url();
		final String title = AppContext.getInstance().getString(R.string.app_name);
		final String img_url = item.getImg_url();
		// Inserts "_5" before the last dot of the remote image URL, so ".../a.jpg" becomes
		// ".../a_5.jpg"; this variant is the one fetched from cache or network.
		imageUrl = imageUrl.substring(0, imageUrl.lastIndexOf("."))
				+ "_5"
				+ imageUrl.substring(imageUrl.lastIndexOf("."), imageUrl.length());

		System.out.println("proName:::::" + proName + ";;;;;imageUrl:::::" + imageUrl + ";;;;;proUrl:::::" + proUrl + ";;;;;title:::::" + title + ";;;;;APP_ID:::::" + appId);
		if (channel != null) {
			appId = channel.getAppkey();
			wxApi = m.a(activity, appId, true);
			wxApi.a(appId);
		} 
		// Otherwise a toast says WeChat is not installed or the installed version cannot share.
		if ((wxApi.a()) || (wxApi.b())) {
			try {
				WXWebpageObject localWXWebpageObject = new WXWebpageObject();
				localWXWebpageObject.webpageUrl = proUrl;
				WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
				localWXMediaMessage.title = title;
				localWXMediaMessage.description = proName;
				Bitmap bmp = loadBitmap(imageUrl, img_url);
				// Any exception while building or sending, including a null thumbnail reaching
				// this scaling, is printed and nothing is sent.
				bmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
				localWXMediaMessage.thumbData = toJpegBytes(compressToLimit(bmp));
				i localSendMessageToWX = new i();
				// The transaction value is "webpage" followed by the current time in milliseconds;
				// c_3 is 1 when bSendToTimeline is true and 0 otherwise.
				localSendMessageToWX.a = ("webpage" + System.currentTimeMillis());
				localSendMessageToWX.b = localWXMediaMessage;
				localSendMessageToWX.c_3 = bSendToTimeline ? 1 : 0;
				wxApi.a(localSendMessageToWX);
			} catch (Exception exx) {
				System.out.println(exx.getMessage());
				exx.printStackTrace();
			} 
		} else {
			UIHelper.showToastMessage(activity, "没有安装微信，或者安装版本不支持分享！");
		}
	}

	private static byte[] toJpegBytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		// Recycles the bitmap passed in, so it must not be used afterward; here that is the
		// temporary bitmap from compressToLimit.
		bitmap.recycle();
		byte[] byteArray = out.toByteArray();
		try {
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return byteArray;
	}

	// 逐步降低质量，直到 JPEG 数据不超过 32KB。
	private static Bitmap compressToLimit(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// Integer division keeps the loop going while the data is at least 33792 bytes: 33000
		// bytes gives 32 and stops, 33792 gives 33 and continues. The first pass re-encodes at 100
		// before quality drops to 90, then 80, and so on.
		while (out.toByteArray().length / 1024 > 32) {
			if (quality <= 0) {
				InputStream inputStream = new ByteArrayInputStream(out.toByteArray());
				bitmap = BitmapFactory.decodeStream(inputStream, null, null);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				quality = 80;
			} else {
				out.reset();
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
				quality -= 10;
			} 
		} 
		// Returns a new bitmap decoded from the last JPEG output, which toJpegBytes then encodes
		// again at quality 100.
		InputStream inputStream = new ByteArrayInputStream(out.toByteArray());
		return BitmapFactory.decodeStream(inputStream, null, null);
	}
}
