/*
 * Supplies a ViewPager with one ImageView per url, filled through an ImageLoader, and reports page
 * changes to an optional PhotoPageListener. instantiateItem and destroyItem create and remove
 * pages as ViewPager asks, and the ImageView itself is the page key. setPrimaryItem turns
 * ViewPager's repeated current-page calls into one notification for each change.
 */
package com.veldania.flymall.ui.photoview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.veldania.flymall.manager.ImageLoader;

import java.util.List;

/**
 * 每页一张图片，按 url 列表加载
 */
public class PhotoPagerAdapter extends PagerAdapter {
	private Context context;
	private List<String> urls;
	private ImageLoader imageLoader;
	private PhotoPageListener listener;
	/** 已通知过的页，-1 表示还没有 */
	private int selectedPage = -1;

	public PhotoPagerAdapter(Context context, List<String> urls) {
		this.context = context;
		this.urls = urls;
		this.imageLoader = new ImageLoader(context.getResources());
	}

	/**
	 * 显示的页改变时通知监听器
	 */
	public void setListener(PhotoPageListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageLoader.displayImage(urls.get(position), imageView);
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Returning the view itself as the key lets isViewFromObject match it by identity.
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// ViewPager calls this with the current page on every populate.
		if (position != selectedPage) {
			// selectedPage starts at -1, so the first call for page 0 notifies. Later populates on
			// page 0 do nothing, and a swipe to page 1 notifies once more.
			selectedPage = position;
			if (listener != null) {
				listener.onPageSelected(position);
			}
		}
	}
}
