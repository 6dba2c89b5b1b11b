/*
 * A pager adapter that builds full-size image pages lazily and caches each one by position.
 * setResourceIds resets the page count and clears the cache. instantiateItem builds a page on
 * first use through the activity's image loader and reuses it afterwards.
 */
package com.veldania.flymall;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.veldania.flymall.manager.ImageLoader;
import com.veldania.flymall237.R;

import java.util.ArrayList;
import java.util.List;

public final class ImagePagerAdapter extends PagerAdapter {

	final AppStart activity;

	public ImagePagerAdapter(AppStart activity) {
		this.activity = activity;
	}

	/**
	 * Kept the same size as imageViews. A null entry in imageViews marks a page that has not been
	 * built yet.
	 */
	List<Integer> resourceIds = new ArrayList<Integer>();
	List<ImageView> imageViews = new ArrayList<ImageView>();

	public final void setResourceIds(Integer[] resourceIds) {
		this.resourceIds.clear();
		imageViews.clear();
		for (int i = 0; i < resourceIds.length; i++) {
			this.resourceIds.add(resourceIds[i]);
			this.imageViews.add(null);
		} notifyDataSetChanged();
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	} @Override
	public final int getCount() {
		return resourceIds.size();
	}@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		// Position must be below the count set by setResourceIds, or get throws.
		ImageView imageView = imageViews.get(position);
		if (imageView == null) {
			imageView = new ImageView(activity);
			imageView.setBackgroundResource(R.drawable.loop_default);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// The bitmap is decoded from activity.imageIds at this position. resourceIds only
			// decides getCount.
			activity.imageLoader.displayImage("", imageView, ImageLoader.decodeResource(activity.getResources(),
			        activity.imageIds[position]));
			imageViews.set(position, imageView);
		}
		// A cached view that destroyItem removed is added back here when its page returns.
		container.addView(imageView);
		return imageView;
	}
	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
