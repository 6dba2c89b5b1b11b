package com.veldania.flymall.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the row views for one store row.
 */
final class StoreViewHolder{
	/**
	 * Package-private fields, filled and read only within the adapter package.
	 */
	TextView address;
	Button phone;
	ImageView image;
	ImageView detail;
}
