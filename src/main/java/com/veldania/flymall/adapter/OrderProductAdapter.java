/*
 * Lists CartItem rows in the order_product_item layout, each with name plus stock attribute,
 * formatted price after a yuan sign, quantity and a remote image. The holder stores only the row
 * container, so the four child views are looked up again on every bind. The item list is kept by
 * reference, and the count follows its size.
 */
package com.veldania.flymall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.flymall.entity.CartItem;
import com.veldania.flymall.manager.ImageLoader;
import com.veldania.flymall.util.PriceFormatter;
import com.veldania.flymall237.R;

import java.util.List;

public final class OrderProductAdapter extends BaseAdapter {

	private List<CartItem> 	items = null;
	private Context 		context;
	private ImageLoader		imageLoader;

	public OrderProductAdapter(Context context, List<CartItem> items) {
		this.context = context;
		this.items = items;
		this.imageLoader = new ImageLoader(context.getResources());
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderProductViewHolder holder = null;
		
		if (convertView == null) {
			holder = new OrderProductViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(R.layout.order_product_item, null);
			holder.container = convertView.findViewById(R.id.check_order_product_item);
			convertView.setTag(holder);
		} else {
			holder = (OrderProductViewHolder) convertView.getTag();
		}

		CartItem item = this.items.get(position);

		ImageView image = (ImageView) holder.container.findViewById(R.id.order_item_img);
		TextView nameText = (TextView) holder.container.findViewById(R.id.order_item_name);
		TextView priceText = (TextView) holder.container.findViewById(R.id.order_item_price);
		TextView countText = (TextView) holder.container.findViewById(R.id.order_item_count);

		nameText.setText(item.getName() + " " + item.getStock_attr());
		// Uses PriceFormatter.formatAmount, not the format call the product adapters use, and
		// prefixes the fullwidth yuan sign.
		priceText.setText("\uffe5" + PriceFormatter.formatAmount(item.getPrice()));
		countText.setText(String.valueOf(item.getNum()));
		// Each bind requests the image again through one loader shared by all rows of this
		// adapter.
		this.imageLoader.displayImage(item.getImg_remote(), image);
		return convertView;
	}
}
