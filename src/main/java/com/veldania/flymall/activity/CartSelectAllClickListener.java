/*
 * Shows progress, then hands the clicked select-all checkbox to SelectAllThread, which applies its
 * checked state to every cart item off the UI thread.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class CartSelectAllClickListener implements android.view.View.OnClickListener {

    CartSelectAllClickListener(CartView cartView) {
        this.cartView = cartView;
    }

    @Override
    public final void onClick(View v) {
        cartView.activity.showProgress();
        (new SelectAllThread(this, v)).start();
    }

    final CartView cartView;
}
