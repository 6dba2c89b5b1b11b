/*
 * Switches the product screen to its consult tab; the content is shown before selectTab marks
 * consultTabButton as chosen.
 */
package com.veldania.flymall.activity;

import android.view.View;

/**
 * Shows consult content and passes consultTabButton to selectTab.
 */
final class ProductConsultTabListener implements View.OnClickListener {
    ProductConsultTabListener(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.showConsult();
        activity.selectTab(activity.consultTabButton);
    }

    final ProductActivity activity;
}
