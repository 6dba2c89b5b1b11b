/*
 * Mirror of the all-orders tab: it checks the history button, sets beforeFilter to "1", and
 * reloads orders only when that filter was not already active.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class HistoryTabClickListener implements View.OnClickListener {
    HistoryTabClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.allButton.setChecked(false);
        activity.historyButton.setChecked(true);
        if (!"1".equals(activity.beforeFilter)) {
            activity.beforeFilter = "1";
            activity.loadAllOrders();
        }
    }

    final OrderListActivity activity;
}
