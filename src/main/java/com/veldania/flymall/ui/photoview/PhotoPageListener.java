package com.veldania.flymall.ui.photoview;

/**
 * 图片翻页监听器
 */
public interface PhotoPageListener {
	/**
	 * Called with the zero-based index of the page now shown.
	 */
	public void onPageSelected(int position);
}
