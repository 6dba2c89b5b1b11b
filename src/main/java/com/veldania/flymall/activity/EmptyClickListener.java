/*
 * Click listener whose onClick does nothing; it stores the product activity reference but never
 * reads it.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    EmptyClickListener(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
    }

    final ProductActivity activity;
}
