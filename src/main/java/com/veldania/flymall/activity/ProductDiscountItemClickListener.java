package com.veldania.flymall.activity;

import android.view.View;
import android.widget.AdapterView;

import com.veldania.flymall.helper.UIHelper;

/**
 * Opens the product detail page for the tapped discount grid item.
 */
final class ProductDiscountItemClickListener
    implements android.widget.AdapterView.OnItemClickListener {

    final ProductDiscountActivity activity;

    ProductDiscountItemClickListener(ProductDiscountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The position indexes the adapter's items directly, so it must stay within the list size.
        UIHelper.showProductRedirect(activity, activity.discountAdapter.items.get(position).getId().longValue());
    }
}
