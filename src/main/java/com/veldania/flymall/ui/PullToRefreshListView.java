/*
 * Adds pull-to-refresh to a ListView through a text header in row 0 whose height follows the
 * finger. Touch events move a state machine from DONE through PULL and RELEASE to REFRESHING. The
 * scroll callback tracks whether the top row is first, and the listener is called once per release
 * past the threshold. The header stays at full height, and pulls are ignored, until
 * onRefreshComplete returns to DONE.
 */
package com.veldania.flymall.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新列表：列表在顶部时把表头拉出来再松开，就通知刷新监听器。
 * 表头总是第 0 行；它收起时高度为 0。
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * DONE is collapsed, PULL is short of the threshold, RELEASE is past it, and REFRESHING waits
	 * for onRefreshComplete.
	 */
	private static final int DONE = 0;
	private static final int PULL = 1;
	private static final int RELEASE = 2;
	private static final int REFRESHING = 3;

	private TextView headerView;
	/** 表头拉到这个高度后松开即刷新 */
	private int headerHeight;
	private int state = DONE;
	private boolean hasPullToRefresh = true;
	private int firstVisibleItem;
	/** 开始下拉的位置，-1 表示还没有开始 */
	private float startY = -1;
	private OnRefreshListener refreshListener;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 50 dp in pixels; on a density-2.0 screen the threshold is 100 px.
		headerHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		setHeader(0, DONE);
		// Not selectable, and added before any adapter is set, which ListView requires on older
		// platforms.
		addHeaderView(headerView, null, false);
		// Screens that set their own scroll listener forward both calls here.
		setOnScrollListener(this);
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	/**
	 * 关掉下拉刷新时，表头仍占第 0 行，只是拉不出来
	 */
	public void setHasPullToRefresh(boolean hasPullToRefresh) {
		this.hasPullToRefresh = hasPullToRefresh;
	}

	/**
	 * 刷新结束，收起表头
	 */
	public void onRefreshComplete() {
		setHeader(0, DONE);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Tells touch handling whether row 0, the header, is the first visible row.
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (hasPullToRefresh && state != REFRESHING) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A pull can begin only if the list is at the top at touch-down; -1 means no pull.
				startY = firstVisibleItem == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				// The pull may begin when a drag reaches the top of the list.
				if (startY < 0 && firstVisibleItem == 0) {
					startY = ev.getY();
				}
				if (startY >= 0) {
					// Half the finger travel: a 240 px drag gives a 120 px header, past a 100 px
					// threshold, so the state becomes RELEASE.
					int pull = (int) (ev.getY() - startY) / 2;
					if (pull > 0) {
						setHeader(pull, pull >= headerHeight ? RELEASE : PULL);
					} else if (state != DONE) {
						setHeader(0, DONE);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				startY = -1;
				// A release past the threshold holds the header at full height and notifies once;
				// REFRESHING then blocks new pulls.
				if (state == RELEASE) {
					setHeader(headerHeight, REFRESHING);
					if (refreshListener != null) {
						refreshListener.onRefresh();
					}
				} else if (state == PULL) {
					setHeader(0, DONE);
				}
				break;
			default:
				break;
			}
		}
		// Every event also reaches ListView, so the list still scrolls normally.
		return super.onTouchEvent(ev);
	}

	/**
	 * DONE and PULL both show the pull prompt; only the height tells them apart.
	 */
	private void setHeader(int height, int state) {
		this.state = state;
		headerView.setText(state == RELEASE ? "松开刷新" : state == REFRESHING ? "正在刷新" : "下拉刷新");
		headerView.setHeight(height);
	}
}
