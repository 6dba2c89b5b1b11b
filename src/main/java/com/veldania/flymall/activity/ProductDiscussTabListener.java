/*
 * Switches the product screen to its discuss tab, showing the content before selectTab marks
 * discussTabButton.
 */
package com.veldania.flymall.activity;

import android.view.View;

/**
 * Calls showDiscuss, then selectTab with discussTabButton.
 */
final class ProductDiscussTabListener implements View.OnClickListener {
    ProductDiscussTabListener(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.showDiscuss();
        activity.selectTab(activity.discussTabButton);
    }

    final ProductActivity activity;
}
