/*
 * Toggles the product list between ascending and descending price order and reloads the list from
 * its first page, showing a loading dialog meanwhile.
 */
package com.veldania.flymall.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.veldania.flymall237.R;

final class BetaProductListPriceSortListener implements View.OnClickListener {
  final BetaProductListActivity activity;
    BetaProductListPriceSortListener(BetaProductListActivity activity) {
        this.activity = activity;
    }

  public final void onClick(final View v) {
    activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.product_loading));
    // Only an ascending price order flips to descending. From any other order, such as "sellNum
    // desc", the first press gives "mobilePrice asc".
    if ("mobilePrice asc".equals(activity.sortOrder)) {
      activity.sortOrder = "mobilePrice desc";
    } else {
      activity.sortOrder = "mobilePrice asc";
    }
    // The old rows are cleared before the first page is fetched again, so results in the new order
    // are not appended to results in the old order.
    activity.resetList();
    activity.salesRadio.setChecked(false);
    activity.timeRadio.setChecked(false);
    activity.updatePriceTab(activity.sortOrder);
    activity.loadFirstPage();
  }
}
