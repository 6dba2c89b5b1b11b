package com.veldania.flymall.ui;

/**
 * 下拉刷新监听器
 */
public interface OnRefreshListener {
	/**
	 * Called when the user pulls the list down past its header and releases it.
	 */
	public void onRefresh();
}
