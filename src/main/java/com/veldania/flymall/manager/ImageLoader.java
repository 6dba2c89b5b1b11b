/*
 * Loads images into ImageViews, trying an in-memory cache of soft references, then a file in the
 * app's internal files directory, then a download on a shared thread pool. viewUrls records the
 * latest URL asked for each view, so ViewImageHandler can drop results for a view since reused for
 * another URL. BitmapLoadTask calls loadBitmap on a pool thread, which fills the cache, and
 * ViewImageHandler then shows the bitmap and writes the file that later calls find. displayImage
 * builds a Handler on its own thread, so that thread needs a Looper.
 */
package com.veldania.flymall.manager;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import com.veldania.flymall.AppContext;
import com.veldania.flymall.BitmapDownloader;
import com.veldania.flymall.ErrorHandler;
import com.veldania.flymall.util.BitmapLoader;
import com.veldania.flymall.util.FileUtils;
import com.veldania.flymall237.R;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片异步加载
 * 
 * 
 */
public final class ImageLoader {
	/**
	 * Twenty threads shared by all instances; extra tasks wait in the queue.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(20);
	/**
	 * Soft references let the collector reclaim bitmaps under memory pressure, after which
	 * getCachedBitmap returns null and the image is fetched again.
	 */
	private static Map<String, SoftReference<Bitmap>> bitmapCache = Collections
			.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	/**
	 * Weak keys let entries for discarded views be collected.
	 */
	static Map<ImageView, String> viewUrls = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());

	public static int DEFAULT_TIMEOUT = 4;
	public static int DEFAULT_RETRY = 3;
	private Bitmap defaultBitmap;

	public ImageLoader() {
	}

	public ImageLoader(Resources resources) {
		// The no-argument constructor leaves this null unless setDefaultBitmap is called.
		defaultBitmap = decodeResource(resources, R.drawable.image_default);
	}

	public final void setDefaultBitmap(Bitmap defaultBitmap) {
		this.defaultBitmap = defaultBitmap;
	}

	public final void displayImage(String url, ImageView imageView) {
		displayImage(url, imageView, defaultBitmap, 0, 0, 0);
	}

	/**
	 * @param sizeSuffix 大于0时，在图片url的扩展名前加上 "_" + sizeSuffix，用于加载不同尺寸的图片
	 */
	public final void displayImage(String url, ImageView imageView,
			int sizeSuffix) {
		displayImage(url, imageView, defaultBitmap, 0, 0, sizeSuffix);
	}

	/**
	 * @param defaultBitmap
	 *            默认显示的图片
	 */
	public final void displayImage(String url, ImageView imageView,
			Bitmap defaultBitmap) {
		displayImage(url, imageView, defaultBitmap, 0, 0, 0);
	}

	/**
	 * 依次从内存缓存、本地文件和网络加载图片；reqWidth 和 reqHeight 都大于0时缩放下载的图片
	 */
	public final void displayImage(String url, ImageView imageView,
			Bitmap defaultBitmap, int reqWidth, int reqHeight, int sizeSuffix) {
		Bitmap bitmap;
		if (url != null && url.trim().length() > 0) {
			if (!url.startsWith("http://")) {
				url = AppContext.getInstance().getString(R.string.IMAGE_DOMAIN)
						+ url;
				// The regex captures the final dot and letters and reinserts them, so with suffix
				// 200 "img/shoe.jpg" ends in "img/shoe_200.jpg", unless an underscore appears
				// anywhere in the URL.
				if (sizeSuffix > 0 && !url.contains("_")) {
					url = url.replaceAll("(\\.[a-zA-Z]+$)", "_" + sizeSuffix
							+ "$1");
				}
			}
			// Recorded before any lookup, so the latest request for a view is the one its handler
			// accepts.
			viewUrls.put(imageView, url);
			bitmap = getCachedBitmap(url);
		} else {
			bitmap = defaultBitmap;
		}
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			// The same file name ViewImageHandler writes, so a second display of a URL reads from
			// disk.
			String fileName = FileUtils.getFileName(url);
			String path = imageView.getContext().getFilesDir()
					+ File.separator + fileName;
			File file = new File(path);
			if (file.exists()) {
				Bitmap bitMap = BitmapLoader.decodeFromInternalFile(
						imageView.getContext(), fileName);
				imageView.setImageBitmap(bitMap);
			} else {
				// The default shows until the task finishes and the handler replaces it.
				imageView.setImageBitmap(defaultBitmap);
				Handler viewImage = new ViewImageHandler(this, imageView, url);
				executor.execute(new BitmapLoadTask(this, url, reqWidth,
						reqHeight, viewImage));
			}
		}
	}

	public static Bitmap decodeResource(Resources res, int resId) {
		return BitmapFactory.decodeResource(res, resId);
	}

	public static Bitmap getCachedBitmap(String url) {
		// Null both when the URL was never cached and when its bitmap was reclaimed.
		return bitmapCache.containsKey(url) ? bitmapCache.get(url).get() : null;
	}

	/**
	 * Scales to exactly w by h only when both are positive; if the download throws ErrorHandler,
	 * the result is null and nothing is cached.
	 */
	public static Bitmap loadBitmap(String url, int w, int h) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapDownloader.loadBitmap(url);
			if (w > 0 && h > 0) {
				bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
			}
			bitmapCache.put(url, new SoftReference<Bitmap>(bitmap));
		} catch (ErrorHandler e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Pending handlers then find no URL for their view and discard their results.
	 */
	public static void clearCache() {
		bitmapCache.clear();
		viewUrls.clear();
	}

}
