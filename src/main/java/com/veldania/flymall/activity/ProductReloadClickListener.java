package com.veldania.flymall.activity;

import android.view.View;

/**
 * Calls access$2900 with the product id, then access$2400 with descTabButton.
 */
final class ProductReloadClickListener implements View.OnClickListener {
    ProductReloadClickListener(ProductActivity productactivity) {
        activity = productactivity;
    }

    @Override
    public final void onClick(View view) {
        ProductActivity.access$2900(activity, activity.productId);
        ProductActivity.access$2400(activity, activity.descTabButton);
    }

    final ProductActivity activity;
}
