package com.veldania.flymall.ui;

/**
 * 页面切换监听器
 */
public interface OnIndexChangeListener {
	/**
	 * Called with the new page index after a swipe or a snap.
	 */
	public void onIndexChanged(int index);
}
