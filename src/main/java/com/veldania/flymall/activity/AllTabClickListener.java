/*
 * Switches the order list to the unfiltered tab: it checks the all button, unchecks history, and
 * reloads orders only when beforeFilter was not already empty.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class AllTabClickListener implements View.OnClickListener {
    AllTabClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.allButton.setChecked(true);
        activity.historyButton.setChecked(false);
        // Skipping the reload when the filter is already "" avoids refetching on repeated taps of
        // the same tab.
        if (!"".equals(activity.beforeFilter)) {
            activity.beforeFilter = "";
            activity.loadAllOrders();
        }
    }

    final OrderListActivity activity;
}
