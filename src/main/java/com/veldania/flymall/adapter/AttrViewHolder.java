/*
 * Holds the two text views of one attribute row, the attribute last bound to it, and the adapter
 * that created it.
 */
package com.veldania.flymall.adapter;

import android.widget.TextView;

import com.veldania.flymall.model.ProductAttr;

/**
 * 商品属性Holder
 */
public final class AttrViewHolder {
    public TextView          attrView;
    public TextView          priceView;

    public ProductAttr attr;
    final AttrAdapter       adapter;

    public AttrViewHolder(AttrAdapter adapter) {
        this.adapter = adapter;
    }

}
