/*
 * Adds a tapped attribute row to the cart, using the AttrViewHolder that each row view carries as
 * its tag.
 */
package com.veldania.flymall.activity;

import android.view.View;
import android.widget.AdapterView;

import com.veldania.flymall.adapter.AttrViewHolder;

final class BetaProductItemClickListener implements AdapterView.OnItemClickListener {
    final BetaProductActivity activity;
    BetaProductItemClickListener(BetaProductActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int i,
        long l) {
        // The row's tag must be an AttrViewHolder; its attr supplies the article id, attribute
        // value and price that addToCart receives.
        AttrViewHolder holder = (AttrViewHolder) view.getTag();
        activity.addToCart(holder.attr.getArticle_id(), holder.attr.getAttr_val(), holder.attr.getPrice());
    }
}
