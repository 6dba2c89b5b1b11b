package com.veldania.flymall.activity;

import android.view.View;

/**
 * Filter value "1" selects this tab's orders; reload only when it changes.
 */
final class PendingTabClickListener implements View.OnClickListener {
    PendingTabClickListener(OrderListActivity orderlistactivity) {
        activity = orderlistactivity;
    }

    @Override
    public final void onClick(View view) {
        // Despite the names, beforeButton is checked for this tab.
        activity.afterButton.setChecked(false);
        activity.beforeButton.setChecked(true);
        if (!"1".equals(activity.beforeFilter)) {
            activity.beforeFilter = "1";
            activity.loadAllOrders();
        }
    }

    final OrderListActivity activity;
}
