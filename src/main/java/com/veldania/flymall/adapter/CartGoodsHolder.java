/*
 * Caches one cart row's widgets and its ImageLoader, so a recycled row skips findViewById and
 * reuses the loader.
 */
package com.veldania.flymall.adapter;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldania.flymall.manager.ImageLoader;

final class CartGoodsHolder {
	CheckBox  checkBox;
	ImageView image;
	TextView  nameText;
	RelativeLayout validLayout;
	RelativeLayout invalidLayout;
	EditText      countEdit;
	TextView      amountText;
	ImageLoader  imageLoader;
}
