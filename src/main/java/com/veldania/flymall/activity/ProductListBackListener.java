/*
 * Click listener that finishes the ProductListActivity it was given, closing that screen so the
 * previous one in the back stack shows.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class ProductListBackListener
    implements android.view.View.OnClickListener {

    final ProductListActivity activity;

    ProductListBackListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
