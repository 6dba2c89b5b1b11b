package com.veldania.flymall.activity;

import android.view.View;

/**
 * Shows consult content and passes consultTabButton to selectTab.
 */
final class ProductBuyClickListener implements View.OnClickListener {
    ProductBuyClickListener(ProductActivity productactivity) {
        activity = productactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.showConsult();
        activity.selectTab(activity.consultTabButton);
    }

    final ProductActivity activity;
}
