/*
 * Holds the image and four text views of one product grid row, plus the adapter that made it.
 */
package com.veldania.flymall.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class PromotionGridViewHolder {

    ImageView image;
    TextView  info;
    TextView  price;
    TextView  originalPrice;
    TextView  discount;

    final PromotionGridAdapter adapter;

    public PromotionGridViewHolder(PromotionGridAdapter adapter) {
        this.adapter = adapter;
    }
}
