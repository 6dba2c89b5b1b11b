/*
 * Shows the attributes of a product, one product_attr_item row each, with the attribute value and
 * its formatted price. The constructor's list replaces the initial empty one and is read directly
 * on every call. Recycled rows reuse an AttrViewHolder stored as the view's tag.
 */
package com.veldania.flymall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldania.flymall.model.ProductAttr;
import com.veldania.flymall.util.PriceFormatter;
import com.veldania.flymall237.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品属性列表Adapter
 */
public final class AttrAdapter extends BaseAdapter {

    private List<ProductAttr> items = new ArrayList<ProductAttr>(0);
    private Context                               context;
    private LayoutInflater                        inflater;

    public AttrAdapter(Context context, List<ProductAttr> attrs) {
        this.context = context;
        this.items = attrs;
        this.inflater = LayoutInflater.from(this.context);
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int position) {
        // Positions at or past the end give null instead of throwing.
        return (position >= items.size()) ? null : items.get(position);
    }

    public final long getItemId(int position) {
        // The row id is the attribute's article id; positions at or past the end give 0.
        return (position >= items.size()) ? 0 : items.get(position).getArticle_id();
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        AttrViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.product_attr_item, null);
            holder = new AttrViewHolder(this);

            holder.attrView = (TextView) convertView.findViewById(R.id.txt_attr);
            holder.priceView = (TextView) convertView.findViewById(R.id.txt_attr_price);

            convertView.setTag(holder);
        } else {
            holder = (AttrViewHolder) convertView.getTag();
        }
        // The holder keeps the bound attribute, so whoever holds the row can read which attribute
        // it shows.
        holder.attr = items.get(position);
        holder.attrView.setText(holder.attr.getAttr_val());
        holder.priceView.setText(PriceFormatter.format(holder.attr.getPrice()));
        return convertView;

    }
}
