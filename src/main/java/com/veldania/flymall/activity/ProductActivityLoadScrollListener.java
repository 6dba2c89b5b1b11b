package com.veldania.flymall.activity;

import android.widget.AbsListView;

/**
 * Tracks the consult list's visible range and loads the previous page when it settles at the end.
 */
final class ProductActivityLoadScrollListener
    implements android.widget.AbsListView.OnScrollListener {

    final ProductActivity activity;

    ProductActivityLoadScrollListener(ProductActivity productactivity) {
        activity = productactivity;
    }

    @Override
    public final void onScroll(AbsListView abslistview, int i, int j, int k) {
        // Stores the visible item count j, not the first visible position.
        activity.consultFirstVisible = j;
        activity.consultLastVisible = (i + j) - 1;
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i) {
        int j;
        j = activity.consultAdapter.getCount();
        // Fires only when idle and the last visible position equals the adapter count, one past
        // the final item.
        if (i == 0
            && activity.consultLastVisible == 1 + (j - 1)) {
            activity.loadPreviousPage();
        }
    }
}
