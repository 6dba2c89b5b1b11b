package com.veldania.flymall.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.flymall.model.Product2;

/**
 * Holds one grid cell's views and the product shown in it.
 */
public final class ProductGridViewHolder {
	public Product2 						product;
	ImageView 										image;
	TextView 										title;
	TextView 										price;
	TextView 										marketPrice;
	TextView 										promote;
}
