/*
 * Supplies one ImageView per image address for a Gallery, loading each picture through an
 * ImageLoader built from the activity's resources. Items and ids are simply the positions.
 */
package com.veldania.flymall.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.veldania.flymall.manager.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class GalleryAdapter extends BaseAdapter {

	private List<String> urls = new ArrayList<String>(0);
	private Activity activity;

	private ImageLoader imageLoader;

	public GalleryAdapter(Activity activity, List<String> images) {
		this.activity = activity;
		this.urls = images;
		this.imageLoader = new ImageLoader(activity.getResources());
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A fresh ImageView is built on every call, without using convertView. It is sized to half the
	 * screen width, which is read from the default display each time. On a 1080-pixel-wide screen
	 * each image is 540 pixels wide and fills the gallery's height.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		ImageView iv = new ImageView(this.activity);

		this.imageLoader.displayImage(urls.get(position), iv);

		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		iv.setLayoutParams(new Gallery.LayoutParams(dm.widthPixels / 2,
				Gallery.LayoutParams.FILL_PARENT));
		return iv;
	}

}
