/*
 * Click listener that finishes the ProductSecKillActivity it was given, closing that screen so the
 * previous one in the back stack shows.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class ProductSecKillBackListener
    implements android.view.View.OnClickListener {

    final ProductSecKillActivity activity;

    ProductSecKillBackListener(ProductSecKillActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
