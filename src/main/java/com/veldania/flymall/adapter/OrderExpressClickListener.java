/*
 * On a click, passes the adapter's context and the shipment's id to UIHelper.showExpressInfo;
 * attached only when express company and waybill are both set.
 */
package com.veldania.flymall.adapter;

import android.view.View;

import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.Shipment;

final class OrderExpressClickListener implements View.OnClickListener {

	final UserOrderAdapter adapter;
	final Shipment order;

	OrderExpressClickListener(UserOrderAdapter adapter, Shipment order) {
		this.adapter = adapter;
		this.order = order;
	}

	@Override
	public final void onClick(View v) {
		UIHelper.showExpressInfo(adapter.context, order.getId());
	}
}
