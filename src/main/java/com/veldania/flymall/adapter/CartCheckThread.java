/*
 * Runs off the UI thread. It copies the checkbox's checked state into the cart item as an int via
 * CartService.boolToInt, passes the item to CartService.checkItem, and then calls the activity's
 * showRetry.
 */
package com.veldania.flymall.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.veldania.flymall.db.CartService;

final class CartCheckThread extends Thread {

	final CartCheckListener listener;
	final View view;

	CartCheckThread(CartCheckListener listener, View view) {
		this.listener = listener;
		this.view = view;
	}

	@Override
	public void run() {
		CheckBox check = (CheckBox) view;
		listener.goods.setIs_checked(CartService.boolToInt(check.isChecked()));
		CartService.checkItem(listener.goods);
		listener.adapter.activity.showRetry();
	}
}
