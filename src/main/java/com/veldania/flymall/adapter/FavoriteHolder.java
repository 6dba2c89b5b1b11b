/*
 * Caches the title, price and image views of one favorite row.
 */
package com.veldania.flymall.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class FavoriteHolder
{
	public TextView titleText;
	public TextView priceText;
	public ImageView image;
}
