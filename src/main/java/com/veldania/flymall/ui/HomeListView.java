/*
 * A PullToRefreshListView under its own class name, built from XML attributes with no added
 * behavior.
 */
package com.veldania.flymall.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 首页的下拉刷新列表，与 PullToRefreshListView 相同
 */
public class HomeListView extends PullToRefreshListView {
	public HomeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
