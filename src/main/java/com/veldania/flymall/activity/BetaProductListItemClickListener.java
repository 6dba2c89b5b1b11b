/*
 * Opens the product that was tapped in the product list, reading the ProductItem that the list's
 * row views carry as tags.
 */
package com.veldania.flymall.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.veldania.flymall237.R;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.ProductItem;

final class BetaProductListItemClickListener implements AdapterView.OnItemClickListener {
    final BetaProductListActivity activity;
    BetaProductListItemClickListener(BetaProductListActivity activity) {
        this.activity = activity;
    }

  public final void onItemClick(final AdapterView<?> parent, final View view,
      final int position, final long id) {
      Log.i("ProductList", "onItemClick");
      // Position 0 and the footer view hold no product, so taps on them do nothing.
      if (position == 0 || view == activity.footerView) return;
			ProductItem selectedProduct = null;
			// A plain TextView row carries the ProductItem itself; any other row carries it on its
			// product_title child. A row without a tag opens nothing.
			if(view instanceof android.widget.TextView)
				selectedProduct = (ProductItem) view.getTag();
			else selectedProduct = (ProductItem) ((TextView)view.findViewById(R.id.product_title)).getTag();
      if (selectedProduct != null)
				UIHelper.showProductRedirectByInfo(view.getContext(), selectedProduct);
  }
}
