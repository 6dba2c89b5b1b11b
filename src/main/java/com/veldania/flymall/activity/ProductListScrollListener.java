package com.veldania.flymall.activity;

import android.view.View;
import android.widget.AbsListView;

import com.veldania.flymall.util.StringUtils2;
import com.veldania.flymall237.R;

/**
 * Forwards scroll events to the list view and loads the next page of products when the footer
 * comes into view.
 */
final class ProductListScrollListener
    implements android.widget.AbsListView.OnScrollListener {

    final ProductListActivity activity;

    ProductListScrollListener(ProductListActivity productlistactivity) {
        activity = productlistactivity;
    }

    @Override
    public final void onScroll(AbsListView abslistview, int i, int j, int k) {
        activity.productListView.onScroll(abslistview, i, j, k);
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i) {
        activity.productListView.onScrollStateChanged(abslistview, i);
        // With no products loaded, the footer check and paging are skipped.
        if (activity.products.isEmpty()) {
            return;
        }
        boolean flag = false;
        boolean flag1;
        flag1 = false;
        int j;
        int k;
        // Any exception while locating the footer is swallowed and treated as footer not visible.
        try {
            if(abslistview.getPositionForView(activity.footerView) == abslistview.getLastVisiblePosition()){
            	flag = true;
            }
            flag1 = flag;
        } catch(Exception exception) { }
        // footer reached: load the next page unless a load is already running
        if(flag1){
        	// A visible progress bar or loading text means a request is already running, so none
        	// is started.
        	if(activity.footerProgress.getVisibility() == View.VISIBLE 
        			|| activity.getResources().getString(R.string.load_ing).equals(
                    activity.footerText.getText())){
        		
        	}else{
        		// The list tag acts as a load state: only 1 allows a new load, and it is set to 2
        		// while loading.
        		j = StringUtils2.toInt(activity.productListView.getTag());
                if (flag1 && j == 1) {
                    activity.productListView.setTag(Integer.valueOf(2));
                    activity.footerText.setText(R.string.load_ing);
                    activity.footerProgress.setVisibility(View.VISIBLE);
                    // Pages hold 10 items: 25 loaded gives page 1 + 25/10 = 3.
                    k = 1 + activity.loadedCount / 10;
                    activity.loadProducts(k);
                }
        	}
        }
    }
}
