package com.veldania.flymall.ui;

/**
 * 重新加载监听器
 */
public interface OnReloadListener {
	/**
	 * Called when the user taps the loading view.
	 */
	public void onReload();
}
