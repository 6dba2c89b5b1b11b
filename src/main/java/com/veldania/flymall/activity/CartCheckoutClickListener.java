/*
 * Handles the cart's checkout button with three outcomes based on the selected cart ids. An empty
 * selection gets an alert. A logged-out user is sent to screen 3 with the ids parked on the login
 * page. Otherwise the stock is checked, and the user is redirected with the ids.
 */
package com.veldania.flymall.activity;

import android.view.View;

import com.veldania.flymall.AppContext;
import com.veldania.flymall237.R;
import com.veldania.flymall.helper.UIHelper;

import java.io.Serializable;
import java.util.List;

final class CartCheckoutClickListener implements android.view.View.OnClickListener {

    CartCheckoutClickListener(CartView cartView) {
        this.cartView = cartView;
    }

    @Override
    public final void onClick(View v) {
        List ids = CartView.validSelectedCartIds();
        // Null and empty selections both get the empty-cart alert.
        if (ids == null || ids.size() == 0) {
            UIHelper.showAlertDialog(cartView.activity, R.string.prompt_cart_empty_message);
        } else if (!AppContext.getInstance().isLoggedIn()) {
            LoginMemberPage.pendingAutoCheckout = true;
            LoginMemberPage.pendingCartIds = ids;
            cartView.activity.scrollToScreen(3);
        } else if (CartView.checkStock(cartView)) {
            UIHelper.showCheckRedirect(cartView.activity, "cartIds", (Serializable) ids);
        }
    }

    final CartView cartView;
}
