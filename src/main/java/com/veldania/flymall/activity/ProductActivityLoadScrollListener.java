/*
 * Each scroll event writes the consult list's visible count and last visible position into
 * ProductActivity. When scrolling stops, those stored values decide whether loadNextConsultPage is
 * called.
 */
package com.veldania.flymall.activity;

import android.widget.AbsListView;

/**
 * Tracks the consult list's visible range and loads the next page when it settles at the end.
 */
final class ProductActivityLoadScrollListener
    implements android.widget.AbsListView.OnScrollListener {

    final ProductActivity activity;

    ProductActivityLoadScrollListener(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.consultVisibleCount = visibleItemCount;
        // With firstVisibleItem 5 and 4 visible rows, the last visible position is 5 + 4 - 1 = 8.
        activity.consultLastVisible = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Equality holds only when the row one past the last adapter item is on screen, such as
        // position 10 when the adapter has 10 items.
        if (scrollState == SCROLL_STATE_IDLE
            && activity.consultLastVisible == activity.consultAdapter.getCount()) {
            activity.loadNextConsultPage();
        }
    }
}
