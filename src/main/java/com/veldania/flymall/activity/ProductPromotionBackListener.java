/*
 * Click listener that finishes the ProductPromotionActivity it was given, closing that screen so
 * the previous one in the back stack shows.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class ProductPromotionBackListener
    implements android.view.View.OnClickListener {

    final ProductPromotionActivity activity;

    ProductPromotionBackListener(ProductPromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
