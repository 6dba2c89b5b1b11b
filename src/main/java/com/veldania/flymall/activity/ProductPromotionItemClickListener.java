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

    ProductPromotionItemClickListener(ProductPromotionActivity productpromotionactivity) {
        activity = productpromotionactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i,
            long l) {
        // i indexes the adapter items directly and must be within the list size.
        UIHelper.showProductRedirect(activity, activity.adapter.items.get(i).getId().longValue());
    }
}
