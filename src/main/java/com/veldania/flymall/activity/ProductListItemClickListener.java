/*
 * Opens the product page for a tapped product row, reading the ProductItem from a view tag.
 */
package com.veldania.flymall.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.ProductItem;
import com.veldania.flymall237.R;

final class ProductListItemClickListener
    implements android.widget.AdapterView.OnItemClickListener {

    final ProductListActivity activity;

    ProductListItemClickListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i("ProductList", "onItemClick");
        // Position 0 and the footer view are never treated as product rows.
        if (position != 0 && view != activity.footerView)
        {
        	ProductItem product = null;
          // A TextView row carries the tag itself; for any other row, the tag sits on its
          // product_title TextView.
          if ((view instanceof TextView)) {
        	  product = (ProductItem)view.getTag();
          }else{
        	  product = (ProductItem)((TextView)view.findViewById(R.id.product_title)).getTag();
          }
          // A row without a ProductItem tag opens nothing.
          if (product != null)
            UIHelper.showProductRedirectByInfo(view.getContext(), product);
        }
    }
}
