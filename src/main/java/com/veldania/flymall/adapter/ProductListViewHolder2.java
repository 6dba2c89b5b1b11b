package com.veldania.flymall.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached views of one product row, created in getView.
 */
public final class ProductListViewHolder2 {

    ImageView image;
    TextView  info;
    TextView  price;
    TextView  originalPrice;
    TextView  discount;

    /**
     * Adapter that created this holder.
     */
    final ProductListAdapter2 adapter;

    public ProductListViewHolder2(ProductListAdapter2 adapter) {
        this.adapter = adapter;
    }
}
