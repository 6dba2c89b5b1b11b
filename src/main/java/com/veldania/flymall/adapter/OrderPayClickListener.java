/*
 * On a click, gives the button its pressed gray background and passes the shipment's sn, as a
 * string, to UserOrderAdapter.payOrder; rebinding the row restores the normal background.
 */
package com.veldania.flymall.adapter;

import android.view.View;

import com.veldania.flymall.model.Shipment;
import com.veldania.flymall237.R;

final class OrderPayClickListener implements View.OnClickListener {

	final UserOrderAdapter adapter;
	final Shipment order;

	OrderPayClickListener(UserOrderAdapter adapter, Shipment order) {
		this.adapter = adapter;
		this.order = order;
	}

	@Override
	public final void onClick(View v) {
		v.setBackgroundResource(R.drawable.btn_gray_title_bar_click);
		adapter.payOrder(String.valueOf(order.getSn()));
	}
}
