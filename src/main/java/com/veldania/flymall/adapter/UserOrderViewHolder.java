/*
 * Caches one order row's views and its three buttons; order is written on every bind, while
 * orderId is written only when the row is inflated.
 */
package com.veldania.flymall.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.flymall.model.Shipment;

/**
 * adapter view holder
 */
public 	final	class	UserOrderViewHolder {
	public ImageView image;
	public TextView sn;
	public TextView time;
	public TextView amount;
	public TextView shipAmount;
	public TextView count;
	public Button shipButton;
	public Button payButton;
	public Button receiveButton;
	public long orderId;
	public Shipment order;
}
