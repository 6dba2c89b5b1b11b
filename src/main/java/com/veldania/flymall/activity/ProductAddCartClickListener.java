package com.veldania.flymall.activity;

import android.view.View;

/**
 * Calls access$5500, then access$2400 with discussTabButton.
 */
final class ProductAddCartClickListener implements View.OnClickListener {
    ProductAddCartClickListener(ProductActivity productactivity) {
        activity = productactivity;
    }

    @Override
    public final void onClick(View view) {
        ProductActivity.access$5500(activity);
        ProductActivity.access$2400(activity, activity.discussTabButton);
    }

    final ProductActivity activity;
}
