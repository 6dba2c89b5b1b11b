package com.veldania.flymall.activity;

import android.view.View;

/**
 * Calls showDesc with the product id, then selectTab with descTabButton.
 */
final class ProductReloadClickListener implements View.OnClickListener {
    ProductReloadClickListener(ProductActivity productactivity) {
        activity = productactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.showDesc(activity.productId);
        activity.selectTab(activity.descTabButton);
    }

    final ProductActivity activity;
}
