package com.veldania.flymall.activity;

import android.view.View;
import android.widget.CheckBox;

import com.veldania.flymall.entity.CartItem;
import com.veldania.flymall.db.CartService;

import java.util.Iterator;
import java.util.List;

/**
 * Applies the select-all checkbox state to every cart row and saves the rows.
 */
final class SelectAllThread extends Thread {

    SelectAllThread(CartSelectAllClickListener cartselectallclicklistener, View view) {
        parent = cartselectallclicklistener;
        this.view = view;
    }

    @Override
    public final void run() {
        CheckBox checkbox = (CheckBox)view;
        List<CartItem> itemList = CartService.getCartList();
        CartItem item;
        // The setter sits in the loop update clause, so it runs after each next(), and every item
        // gets the checkbox state.
        for (Iterator<CartItem> iterator = itemList.iterator(); iterator.hasNext(); item.setIs_checked(CartService.boolToInt(checkbox.isChecked()))) {
            item = (CartItem)iterator.next();
        }

        // All rows are written in one call, after the loop has finished.
        CartService.checkItems(itemList);
        parent.cartView.activity.showRetry();
    }

    final CartSelectAllClickListener parent;
	final View view;
}
