/*
 * Click listener that finishes the ProductImgsActivity it was given, closing that screen so the
 * previous one in the back stack shows.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class ProductImgsBackListener
    implements android.view.View.OnClickListener {

    final ProductImgsActivity activity;

    ProductImgsBackListener(ProductImgsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
