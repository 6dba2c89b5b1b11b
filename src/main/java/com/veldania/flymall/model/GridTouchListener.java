package com.veldania.flymall.model;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * 页面GridView滑动到底部触发分页加载
 * 
 * 
 */
public final class GridTouchListener implements android.view.View.OnTouchListener {

	private GridScrollListener listener;
	/**
	 * downY and upY keep only the y coordinate, and upY is compared with the last recorded downY.
	 */
	private int downY = 0;
	private int upY = 0;
	public int page = 1;
	Context context;
	private GridView gridView;

	public GridTouchListener(GridScrollListener listener,
			Context context, GridView gridView) {// 构造
		this.listener = listener;
		this.context = context;
		this.gridView = gridView;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:// 手指按住动作
			downY = (int) event.getY();
			break;
		case MotionEvent.ACTION_UP:// 手指松开动作
			upY = (int) event.getY();
			// An upward drag scrolls the grid towards its bottom.
			if (this.downY > this.upY) {
				Log.e("mallapp", "gridView====" + gridView);
				// An empty grid gives -1 == -1 when no position is visible, so it can still
				// trigger loading.
				if (gridView.getLastVisiblePosition() == (gridView.getCount() - 1)) {
					// page is incremented before the listener runs, so the callback sees the new
					// page number.
					page += 1;
					listener.onScrollToEnd();
				}
			}
			break;
		}
		return false;
	}
}
