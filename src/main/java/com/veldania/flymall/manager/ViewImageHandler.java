/*
 * Receives a downloaded bitmap from BitmapLoadTask on the thread that created this handler, shows
 * it only if the view is still bound to this URL, and saves it as a JPEG in the app's private
 * files under the name ImageLoader later looks up.
 */
package com.veldania.flymall.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.veldania.flymall.util.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

final class ViewImageHandler extends Handler {

	private final ImageLoader loader;
	private final ImageView imageView;
	private final String url;

	ViewImageHandler(ImageLoader loader, ImageView imageView, String url) {
		this.loader = loader;
		this.imageView = imageView;
		this.url = url;
	}

	@Override
	public final void handleMessage(Message message) {
		String tag = ImageLoader.viewUrls.get(imageView);
		// A view reused for another URL carries a different entry, so a stale result is dropped,
		// as is any result after clearCache.
		if (tag != null && tag.equals(url)) {
			if (message.obj != null) {
				imageView.setImageBitmap((Bitmap) message.obj);
				try {
					Context context = imageView.getContext();
					String fileName = FileUtils.getFileName(url);
					Bitmap bitmap = (Bitmap) message.obj;
					if (bitmap != null && fileName != null && context != null) {

						try (FileOutputStream fos = context.openFileOutput(
								fileName, Context.MODE_PRIVATE)) {
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							bitmap.compress(CompressFormat.JPEG, 100, baos);
							fos.write(baos.toByteArray());
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
