package com.veldania.flymall.activity;

import android.view.View;

/**
 * Calls showRecommend, then selectTab with recommendTabButton.
 */
final class ProductCommentClickListener implements View.OnClickListener {
    ProductCommentClickListener(ProductActivity productactivity) {
        activity = productactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.showRecommend();
        activity.selectTab(activity.recommendTabButton);
    }

    final ProductActivity activity;
}
