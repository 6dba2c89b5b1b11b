/*
 * Handles a click on a cart row's checkbox. It shows the activity's progress indicator, then hands
 * the checkbox and its cart item to a new CartCheckThread.
 */
package com.veldania.flymall.adapter;

import android.view.View;

import com.veldania.flymall.entity.CartItem;

final class CartCheckListener implements View.OnClickListener {

	final CartGoodsAdapter adapter;
	final CartItem goods;

	CartCheckListener(CartGoodsAdapter adapter, CartItem goods) {
		this.adapter = adapter;
		this.goods = goods;
	}

	@Override
	public void onClick(final View view) {
		adapter.activity.showProgress();

		new CartCheckThread(CartCheckListener.this, view).start();
	}
}
