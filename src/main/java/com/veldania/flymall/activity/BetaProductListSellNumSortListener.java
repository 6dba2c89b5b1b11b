/*
 * Sorts the product list by sales in descending order: it shows a loading dialog, clears the rows,
 * updates the tab display and reloads the first page.
 */
package com.veldania.flymall.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.veldania.flymall237.R;

final class BetaProductListSellNumSortListener implements View.OnClickListener {
  final BetaProductListActivity activity;
    BetaProductListSellNumSortListener(BetaProductListActivity activity) {
        this.activity = activity;
    }

  public final void onClick(final View v) {
    activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.product_loading));
    activity.sortOrder = "sellNum desc";
    activity.resetList();
    // Only the time radio is cleared here. updatePriceTab then redraws the price tab for the new
    // order.
    activity.timeRadio.setChecked(false);
    activity.updatePriceTab(activity.sortOrder);
    activity.loadFirstPage();
  }
}
