/*
 * Adds the tapped attribute option to the cart: the row's AttrViewHolder tag supplies the article
 * id, attribute value and price passed to addToCart. A row without that tag would fail the cast.
 */
package com.veldania.flymall.activity;

import android.view.View;
import android.widget.AdapterView;

import com.veldania.flymall.adapter.AttrViewHolder;

final class ProductArticleClickListener implements AdapterView.OnItemClickListener {
    ProductArticleClickListener(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AttrViewHolder attrviewholder = (AttrViewHolder) view.getTag();
        activity.addToCart(attrviewholder.attr.getArticle_id(), attrviewholder.attr.getAttr_val(), attrviewholder.attr.getPrice());
    }

    final ProductActivity activity;
}
