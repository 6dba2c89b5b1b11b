/*
 * Caches the image, four text views and buy button of one flash-sale row; SeckillAdapter.getView
 * creates it and stores it as the row's tag.
 */
package com.veldania.flymall.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class SeckillViewHolder {

    ImageView               image;
    TextView                name;
    TextView                price;
    TextView                discount;
    TextView                time;
    Button                  button;

    final SeckillAdapter adapter;

    public SeckillViewHolder(SeckillAdapter adapter) {
        this.adapter = adapter;
    }

}
