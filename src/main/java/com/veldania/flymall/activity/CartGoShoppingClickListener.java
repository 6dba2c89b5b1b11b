/*
 * Switches the main activity to screen 0 when clicked, taking the user away from the cart view.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class CartGoShoppingClickListener implements View.OnClickListener {

    CartGoShoppingClickListener(CartView cartView) {
        this.cartView = cartView;
    }

    @Override
    public final void onClick(View v) {
        cartView.activity.scrollToScreen(0);
    }

    final CartView cartView;
}
