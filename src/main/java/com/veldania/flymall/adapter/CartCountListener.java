/*
 * Handles a click on a cart row's count field. It moves the cursor to the end of the field's text,
 * then opens a CartUpdateDialog for that row's item on the adapter's activity.
 */
package com.veldania.flymall.adapter;

import android.view.View;
import android.widget.EditText;

import com.veldania.flymall.activity.CartUpdateDialog;
import com.veldania.flymall.entity.CartItem;

final class CartCountListener implements View.OnClickListener {

	final CartGoodsAdapter adapter;
	final CartItem goods;
	final EditText editText;

	CartCountListener(CartGoodsAdapter adapter, EditText editText, CartItem goods) {
		this.adapter = adapter;
		this.editText = editText;
		this.goods = goods;
	}

	@Override
	public void onClick(View view) {
		editText.setSelection(editText.length());
		new CartUpdateDialog(adapter.activity,goods).show();
	}
}
