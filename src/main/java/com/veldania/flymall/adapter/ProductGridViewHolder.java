/*
 * Caches a grid row's image and four text views; product is public and is set on every bind to the
 * row's current item.
 */
package com.veldania.flymall.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.flymall.model.ProductItem;

public final class ProductGridViewHolder {
	public ProductItem 						product;
	ImageView 										image;
	TextView 										title;
	TextView 										price;
	TextView 										marketPrice;
	TextView 										promote;
}
