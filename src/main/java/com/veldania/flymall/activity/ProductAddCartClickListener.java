package com.veldania.flymall.activity;

import android.view.View;

/**
 * Calls showDiscuss, then selectTab with discussTabButton.
 */
final class ProductAddCartClickListener implements View.OnClickListener {
    ProductAddCartClickListener(ProductActivity productactivity) {
        activity = productactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.showDiscuss();
        activity.selectTab(activity.discussTabButton);
    }

    final ProductActivity activity;
}
