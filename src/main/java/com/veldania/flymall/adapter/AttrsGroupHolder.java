/*
 * Holds the name label and icon image of one attribute group row.
 */
package com.veldania.flymall.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class AttrsGroupHolder
{
	public TextView nameText;
	public ImageView image;
}
