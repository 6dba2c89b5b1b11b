package com.veldania.flymall.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the row views for one bulletin row.
 */
final class BulletinViewHolder{
	TextView title;
	Button button;
	ImageView image;
	ImageView badge;
}
