/*
 * Background thread that sets the checked flag of every stored cart item to the select-all
 * checkbox's state. It saves the items with checkItems, then calls showRetry on the main activity.
 */
package com.veldania.flymall.activity;

import android.view.View;
import android.widget.CheckBox;

import com.veldania.flymall.entity.CartItem;
import com.veldania.flymall.db.CartService;

import java.util.List;

final class SelectAllThread extends Thread {

    SelectAllThread(CartSelectAllClickListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public final void run() {
        CheckBox checkbox = (CheckBox)view;
        List<CartItem> itemList = CartService.getCartList();
        for (CartItem item : itemList) {
            // boolToInt turns the box state into the int flag stored for each item.
            item.setIs_checked(CartService.boolToInt(checkbox.isChecked()));
        }

        CartService.checkItems(itemList);
        parent.cartView.activity.showRetry();
    }

    final CartSelectAllClickListener parent;
	final View view;
}
