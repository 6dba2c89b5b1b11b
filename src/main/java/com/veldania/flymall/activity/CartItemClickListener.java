/*
 * Opens the product page for a tapped cart row, reading the id from the Long tag stored on the
 * row's checkbox rather than from the position or row id.
 */
package com.veldania.flymall.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall237.R;

final class CartItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    CartItemClickListener(CartView cartView) {
        this.cartView = cartView;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        CheckBox checkbox = (CheckBox)view.findViewById(R.id.cart_goods_item_checkbox);
        UIHelper.showProductRedirect(cartView.activity, ((Long)checkbox.getTag()).longValue());
    }

    final CartView cartView;
}
