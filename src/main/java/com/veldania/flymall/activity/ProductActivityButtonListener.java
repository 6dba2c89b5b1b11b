/*
 * Click listener that calls showStockAttr on the ProductActivity it was built with and holds no
 * other state.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class ProductActivityButtonListener
    implements android.view.View.OnClickListener {

    final ProductActivity activity;

    ProductActivityButtonListener(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.showStockAttr();
    }
}
