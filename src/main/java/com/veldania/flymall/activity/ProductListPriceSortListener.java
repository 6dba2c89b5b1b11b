/*
 * Toggles the product list between ascending and descending price order, then reloads it from the
 * start behind a progress dialog.
 */
package com.veldania.flymall.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.veldania.flymall237.R;

final class ProductListPriceSortListener
    implements android.view.View.OnClickListener {

    final ProductListActivity activity;

    ProductListPriceSortListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
    	activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.product_loading));
    	// Any order other than ascending price, including a first tap after sales or time order,
    	// switches to ascending.
    	if("mobilePrice asc".equals(activity.sortOrder)){
    		activity.sortOrder = "mobilePrice desc";
    	}else{
    		activity.sortOrder = "mobilePrice asc";
    	}
    	activity.reset();
    	// The other two sort tabs are unchecked, so only price shows as selected.
    	activity.salesTab.setChecked(false);
    	activity.timeTab.setChecked(false);
    	ProductListActivity.updatePriceTab(activity, activity.sortOrder);
    	activity.initProductListData();
    }
}
