/*
 * Click listener that finishes the ProductDiscountActivity it was given, closing that screen so
 * the previous one in the back stack shows.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class ProductDiscountBackListener
    implements android.view.View.OnClickListener {

    final ProductDiscountActivity activity;

    ProductDiscountBackListener(ProductDiscountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
