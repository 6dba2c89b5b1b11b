package com.veldania.flymall.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.flymall.model.Bulletin;

public final class GoodsViewHolder {

    /**
     * Cached views of one goods row.
     */
    ImageView image;
    TextView  name;
    TextView  price;
    TextView  label;

    /**
     * Bulletin bound to this row.
     */
    public Bulletin goods;
}
