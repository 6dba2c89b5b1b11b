/*
 * Caches one order detail row's image and three text views, stored as the row's tag.
 */
package com.veldania.flymall.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class OrderDetailViewHolder {
	
	public ImageView 			image;
	public TextView 			name;
	public TextView 			price;
	public TextView 			count;
}
