/*
 * Caches a list row's four text views and image, set once when the row is inflated.
 */
package com.veldania.flymall.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ProductListViewHolder {
	public TextView 				title;
	public TextView 				price;
	public TextView 				marketPrice;
	public TextView 				promote;
	public ImageView 				image;
}
