/*
 * Opens the product detail page for a tapped grid item. The item's id is taken from the adapter's
 * items list at the tapped position and unboxed to a long for UIHelper.showProductRedirect.
 */
package com.veldania.flymall.activity;

import android.view.View;
import android.widget.AdapterView;

import com.veldania.flymall.helper.UIHelper;

final class ProductRecommendItemClickListener
    implements android.widget.AdapterView.OnItemClickListener {

    final ProductRecommendActivity activity;

    ProductRecommendItemClickListener(ProductRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The position must be a valid index into the adapter's items.
        UIHelper.showProductRedirect(activity, activity.adapter.items.get(position).getId().longValue());
    }
}
