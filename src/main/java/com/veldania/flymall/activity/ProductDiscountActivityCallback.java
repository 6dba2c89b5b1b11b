/*
 * When the grid reports reaching its end, this loads the page number held by the activity's
 * loadMoreTouchListener through the static ProductDiscountActivity.loadPage.
 */
package com.veldania.flymall.activity;

import com.veldania.flymall.model.GridScrollListener;

final class ProductDiscountActivityCallback
    implements GridScrollListener {

    final ProductDiscountActivity activity;

    ProductDiscountActivityCallback(ProductDiscountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollToEnd() {
        ProductDiscountActivity.loadPage(activity, activity.loadMoreTouchListener.page);
    }
}
