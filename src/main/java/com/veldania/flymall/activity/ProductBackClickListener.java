/*
 * Hides the keyboard first and then calls goBack on the product activity, so no soft input lingers
 * after navigating.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class ProductBackClickListener implements View.OnClickListener {
    ProductBackClickListener(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.hideKeyboard();
        activity.goBack();
    }

    final ProductActivity activity;
}
