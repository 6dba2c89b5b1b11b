package com.veldania.flymall.activity;

import android.view.View;
import android.widget.AdapterView;

import com.veldania.flymall.adapter.AttrViewHolder;

/**
 * Relies on each row view carrying an AttrViewHolder tag.
 */
final class ProductArticleClickListener implements AdapterView.OnItemClickListener {
    ProductArticleClickListener(ProductActivity productactivity) {
        activity = productactivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        AttrViewHolder attrviewholder = (AttrViewHolder) view.getTag();
        // Article id, attribute value and price all come from the tapped row.
        activity.addToCart(attrviewholder.attr.getArticle_id(), attrviewholder.attr.getAttr_val(), attrviewholder.attr.getPrice());
    }

    final ProductActivity activity;
}
