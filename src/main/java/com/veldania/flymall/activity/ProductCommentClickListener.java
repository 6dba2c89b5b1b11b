package com.veldania.flymall.activity;

import android.view.View;

/**
 * Calls access$1600, then access$2400 with recommendTabButton.
 */
final class ProductCommentClickListener implements View.OnClickListener {
    ProductCommentClickListener(ProductActivity productactivity) {
        activity = productactivity;
    }

    @Override
    public final void onClick(View view) {
        ProductActivity.access$1600(activity);
        ProductActivity.access$2400(activity, activity.recommendTabButton);
    }

    final ProductActivity activity;
}
