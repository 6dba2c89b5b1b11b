/*
 * Caches the name, price, image and add-button widgets of one comment row.
 */
package com.veldania.flymall.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class CommentHolder
{
	public TextView nameText;
	public TextView priceText;
	public ImageView image;
	public Button addButton;
}
