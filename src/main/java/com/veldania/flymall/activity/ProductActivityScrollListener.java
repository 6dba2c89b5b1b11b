package com.veldania.flymall.activity;

import android.widget.AbsListView;

final class ProductActivityScrollListener
    implements android.widget.AbsListView.OnScrollListener {

    final ProductActivity activity;

    ProductActivityScrollListener(ProductActivity productactivity) {
        activity = productactivity;
    }

    /**
     * Records what the discussion list shows; the last visible position is first plus count minus
     * one.
     */
    @Override
    public final void onScroll(AbsListView abslistview, int i, int j, int k) {
        // j here is the visible item count, stored under the name for the first visible position.
        activity.discussFirstVisible = j;
        activity.discussLastVisible = (i + j) - 1;
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i) {
        int j;
        j = activity.discussAdapter.getCount();
        // Requests the next page only when scrolling has stopped and the last visible position
        // equals the adapter count, one past the last item.
        if (i == 0
            && activity.discussLastVisible == 1 + (j - 1)) {
            activity.loadNextPage();
        }
    }
}
