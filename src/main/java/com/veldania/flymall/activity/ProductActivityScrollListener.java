/*
 * Each scroll event writes the discuss list's visible count and last visible position into
 * ProductActivity. When scrolling stops, those values decide whether loadNextDiscussPage is
 * called.
 */
package com.veldania.flymall.activity;

import android.widget.AbsListView;

final class ProductActivityScrollListener
    implements android.widget.AbsListView.OnScrollListener {

    final ProductActivity activity;

    ProductActivityScrollListener(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.discussVisibleCount = visibleItemCount;
        // With firstVisibleItem 5 and 4 visible rows, the last visible position is 5 + 4 - 1 = 8.
        activity.discussLastVisible = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // The next page loads only when idle with position getCount showing, one past the last
        // adapter item.
        if (scrollState == SCROLL_STATE_IDLE
            && activity.discussLastVisible == activity.discussAdapter.getCount()) {
            activity.loadNextDiscussPage();
        }
    }
}
