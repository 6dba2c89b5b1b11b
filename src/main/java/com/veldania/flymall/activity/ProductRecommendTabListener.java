/*
 * Switches to the recommendation tab: showRecommend runs first, then selectTab marks
 * recommendTabButton as the chosen tab.
 */
package com.veldania.flymall.activity;

import android.view.View;

/**
 * Calls showRecommend, then selectTab with recommendTabButton.
 */
final class ProductRecommendTabListener implements View.OnClickListener {
    ProductRecommendTabListener(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.showRecommend();
        activity.selectTab(activity.recommendTabButton);
    }

    final ProductActivity activity;
}
