/*
 * Each scroll event is forwarded to productListView. When the scroll state changes with the footer
 * as the last visible row, the next product page starts loading. A tag on productListView holds
 * the load state: only 1 lets a load start, and it becomes 2 before loadProducts is called, so
 * repeated events do not start a second load.
 */
package com.veldania.flymall.activity;

import android.view.View;
import android.widget.AbsListView;

import com.veldania.flymall.util.StringUtils2;
import com.veldania.flymall237.R;

final class ProductListScrollListener
    implements android.widget.AbsListView.OnScrollListener {

    final ProductListActivity activity;

    ProductListScrollListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.productListView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        activity.productListView.onScrollStateChanged(view, scrollState);
        // With no products there is nothing to page past.
        if (activity.products.isEmpty()) {
            return;
        }
        boolean atFooter = false;
        boolean footerReached;
        footerReached = false;
        int loadState;
        int page;
        // An exception from the position lookup leaves footerReached false, so no load starts.
        try {
            if(view.getPositionForView(activity.footerView) == view.getLastVisiblePosition()){
            	atFooter = true;
            }
            footerReached = atFooter;
        } catch(Exception exception) { }
        // footer reached: load the next page unless a load is already running
        if(footerReached){
        	if(activity.footerProgress.getVisibility() == View.VISIBLE 
        			|| activity.getResources().getString(R.string.load_ing).equals(
                    activity.footerText.getText())){
        		
        	}else{
        		// StringUtils2.toInt turns the tag into the numeric load state checked below.
        		loadState = StringUtils2.toInt(activity.productListView.getTag());
                if (footerReached && loadState == 1) {
                    activity.productListView.setTag(2);
                    activity.footerText.setText(R.string.load_ing);
                    activity.footerProgress.setVisibility(View.VISIBLE);
                    // Pages hold 10 items: with 20 loaded, page 1 + 20/10 = 3 is requested, and
                    // integer division also gives 3 for 25 loaded.
                    page = 1 + activity.loadedCount / 10;
                    activity.loadProducts(page);
                }
        	}
        }
    }
}
