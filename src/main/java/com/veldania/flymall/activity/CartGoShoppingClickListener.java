package com.veldania.flymall.activity;

import android.view.View;

/**
 * The empty cart's "go shopping" button, which returns the pager to screen 0, the home tab.
 */
final class CartGoShoppingClickListener implements View.OnClickListener {

    CartGoShoppingClickListener(CartView cartView) {
        fragment = cartView;
    }

    /**
     * Screen indexes are shared with the other cart listeners, where 3 is the screen shown when
     * checkout needs a login.
     */
    @Override
    public final void onClick(View v) {
        fragment.activity.scrollToScreen(0);
    }

    final CartView fragment;
}
