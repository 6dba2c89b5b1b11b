/*
 * Switches the product list to descending start-time order, shows a loading dialog and reloads the
 * list through initProductListData.
 */
package com.veldania.flymall.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.veldania.flymall237.R;

final class ProductListTimeSortListener
    implements android.view.View.OnClickListener {

    final ProductListActivity activity;

    ProductListTimeSortListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
    	activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.product_loading));
        activity.sortOrder = "startTime desc";
        activity.reset();
        // Only the sales tab is unchecked here, and updatePriceTab receives the new order.
        activity.salesTab.setChecked(false);
        ProductListActivity.updatePriceTab(activity, activity.sortOrder);
        activity.initProductListData();
    }
}
