/*
 * Callback that GridTouchListener invokes when an upward drag ends with the grid's last item
 * visible.
 */
package com.veldania.flymall.model;

/**
 * 页面GridView滑动到底部触发分页加载
 * 
 *
 */
public interface GridScrollListener {
	public void onScrollToEnd();
}
