/*
 * On a click, hands the adapter's context and the item's gdid to UIHelper.showProductRedirect;
 * each bind makes a new listener holding that row's current item.
 */
package com.veldania.flymall.adapter;

import android.view.View;

import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.OrderItem;

final class OrderDetailItemClickListener implements View.OnClickListener {
	
	final OrderDetailAdapter 				adapter;
	final OrderItem 							item;

	OrderDetailItemClickListener(OrderDetailAdapter adapter,OrderItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		UIHelper.showProductRedirect(adapter.context, item.getGdid());
	}
}
