package com.veldania.flymall.activity;

import android.view.View;

/**
 * Calls showDesc with the product id, then selectTab with descTabButton.
 */
final class ProductDescTabListener implements View.OnClickListener {
    ProductDescTabListener(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // productId is read at tap time, not captured when the listener was created.
        activity.showDesc(activity.productId);
        activity.selectTab(activity.descTabButton);
    }

    final ProductActivity activity;
}
