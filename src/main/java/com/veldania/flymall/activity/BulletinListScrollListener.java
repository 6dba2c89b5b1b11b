/*
 * Tracks the last visible bulletin row and shows a "loading more" footer when a touch scroll
 * starts at the end of the list.
 */
package com.veldania.flymall.activity;

import android.widget.AbsListView;

final class BulletinListScrollListener implements AbsListView.OnScrollListener {
  final BulletinListActivity activity;
    BulletinListScrollListener(BulletinListActivity activity) {
        this.activity = activity;
    }

  public final void onScroll(final AbsListView view, final int firstVisibleItem,
      final int visibleItemCount, final int totalItemCount) {
    activity.visibleItemCount = visibleItemCount;
    // This is the index of the last visible row. For example, a first visible row of 5 with 4 rows
    // visible gives 5+4-1 = 8.
    activity.lastItemPosition = firstVisibleItem + visibleItemCount - 1;
  }

  public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
    final int itemsLastIndex = activity.bulletinAdapter.getCount() - 1; //数据集最后一项的索引
    // All four conditions must hold: the user starts a touch scroll, the last row is visible, no
    // footer is attached yet, and pageNo is not 0. The footer check keeps the footer from being
    // added twice.
    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
        && activity.lastItemPosition == itemsLastIndex
        && activity.bulletinList.getFooterViewsCount() == 0 && activity.pageNo != 0) {
      activity.bulletinList.addFooterView(activity.footerView);
      activity.showLoadingMore();
    }
  }
}
