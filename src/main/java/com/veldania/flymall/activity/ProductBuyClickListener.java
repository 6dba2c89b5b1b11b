package com.veldania.flymall.activity;

import android.view.View;

/**
 * Shows consult content and passes consultTabButton to access$2400.
 */
final class ProductBuyClickListener implements View.OnClickListener {
    ProductBuyClickListener(ProductActivity productactivity) {
        activity = productactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.showConsult();
        ProductActivity.access$2400(activity, activity.consultTabButton);
    }

    final ProductActivity activity;
}
