/*
 * Switches the product list to descending sales-count order, shows a loading dialog and reloads
 * the list through initProductListData.
 */
package com.veldania.flymall.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.veldania.flymall237.R;

final class ProductListSalesSortListener
    implements android.view.View.OnClickListener {

    final ProductListActivity activity;

    ProductListSalesSortListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
    	activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.product_loading));
        activity.sortOrder = "sellNum desc";
        activity.reset();
        // Only the time tab is unchecked here, and updatePriceTab receives the new order.
        activity.timeTab.setChecked(false);
        ProductListActivity.updatePriceTab(activity, activity.sortOrder);
        activity.initProductListData();
    }
}
