package com.veldania.flymall.activity;

import android.view.View;
import android.widget.AdapterView;

import com.veldania.flymall.helper.UIHelper;

/**
 * Opens the product detail page for the tapped promotion item.
 */
final class ProductPromotionItemClickListener
    implements android.widget.AdapterView.OnItemClickListener {

    final ProductPromotionActivity activity;

    ProductPromotionItemClickListener(ProductPromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The position indexes the adapter items directly and must be within the list size.
        UIHelper.showProductRedirect(activity, activity.adapter.items.get(position).getId().longValue());
    }
}
