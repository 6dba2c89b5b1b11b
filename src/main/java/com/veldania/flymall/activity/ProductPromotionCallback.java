/*
 * Grid end-of-scroll callback that asks ProductPromotionActivity to load more products; it keeps
 * no paging state of its own.
 */
package com.veldania.flymall.activity;

import com.veldania.flymall.model.GridScrollListener;

final class ProductPromotionCallback
    implements GridScrollListener {

    final ProductPromotionActivity activity;

    ProductPromotionCallback(ProductPromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollToEnd() {
        // page comes from the touch listener that tracks paging.
        activity.loadProducts(activity.touchListener.page);
    }
}
