/*
 * Opens the delete confirmation dialog; the confirm listener reaches the cart view back through
 * this listener's cartView field.
 */
package com.veldania.flymall.activity;

import android.view.View;

import com.veldania.flymall.helper.UIHelper;

final class CartDeleteClickListener implements android.view.View.OnClickListener {

    CartDeleteClickListener(CartView cartView) {
        this.cartView = cartView;
    }

    @Override
    public final void onClick(View v) {
        UIHelper.showDeleteDialog(cartView.activity, new CartSelectedDeleteConfirmListener(this));
    }

    final CartView cartView;
}
