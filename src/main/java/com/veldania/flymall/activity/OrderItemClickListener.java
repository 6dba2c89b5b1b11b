/*
 * Opens the order detail for a tapped row in the order list, reading the order from the row's
 * UserOrderViewHolder tag. Each row view must carry such a tag, or the cast or the order lookup
 * fails.
 */
package com.veldania.flymall.activity;

import android.view.View;
import android.widget.AdapterView;

import com.veldania.flymall.adapter.UserOrderViewHolder;
import com.veldania.flymall.helper.UIHelper;

final class OrderItemClickListener implements AdapterView.OnItemClickListener {

	final OrderListActivity activity;

    OrderItemClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserOrderViewHolder holder = (UserOrderViewHolder) view.getTag();
        UIHelper.showOrderDetailRedirect(activity, holder.order.getId());
    }
}
