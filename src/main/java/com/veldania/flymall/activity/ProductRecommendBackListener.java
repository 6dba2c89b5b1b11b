/*
 * Click listener that finishes the ProductRecommendActivity it was given, closing that screen so
 * the previous one in the back stack shows.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class ProductRecommendBackListener
    implements android.view.View.OnClickListener {

    final ProductRecommendActivity activity;

    ProductRecommendBackListener(ProductRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
