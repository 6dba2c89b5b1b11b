package com.veldania.flymall.activity;

import com.veldania.flymall.model.GridScrollListener;

/**
 * Loads the next recommendation page when the grid scrolls to its bottom.
 */
final class ProductRecommendCallback
    implements GridScrollListener {

    final ProductRecommendActivity activity;

    ProductRecommendCallback(ProductRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollToEnd() {
        // The page number is taken from the touch listener's page.
        activity.loadProducts(activity.touchListener.page);
    }
}
