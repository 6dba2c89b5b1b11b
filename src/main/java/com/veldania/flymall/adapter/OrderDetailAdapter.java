/*
 * Binds a list of OrderItem rows to the order_detail_item layout, showing name, price after a yuan
 * sign, quantity and a remote image. Each row opens its product through
 * OrderDetailItemClickListener. The list is kept by reference, so changes show only after the
 * owner calls notifyDataSetChanged. Row backgrounds depend on position, so a single row, the first
 * row, the last row and middle rows each get their own drawable.
 */
package com.veldania.flymall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.flymall.manager.ImageLoader;
import com.veldania.flymall.model.OrderItem;
import com.veldania.flymall237.R;

import java.util.List;

public final class OrderDetailAdapter extends BaseAdapter {
	/**
	 * Package-visible so OrderDetailItemClickListener can read it when a row is tapped.
	 */
	Context						context;
	private LayoutInflater		inflater;
	private int 				layoutRes;
	List<OrderItem> 			items;
	private ImageLoader 		imageLoader;
	
	public OrderDetailAdapter(Context context, List<OrderItem> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.layoutRes = R.layout.order_detail_item;
		this.items = items;
		this.imageLoader = new ImageLoader(context.getResources());
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderDetailViewHolder holder = new OrderDetailViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(layoutRes, null);
			holder.image = (ImageView) convertView.findViewById(R.id.order_detail_item_img);
			holder.name = (TextView) convertView.findViewById(R.id.order_detail_item_name);
			holder.price = (TextView) convertView.findViewById(R.id.order_detail_item_price);
			holder.count = (TextView) convertView.findViewById(R.id.order_detail_item_num);
			convertView.setTag(holder);
		} else {
			holder = (OrderDetailViewHolder) convertView.getTag();
		}
		OrderItem item = items.get(position);
		holder.name.setText(item.getName());
		holder.price.setText("\uffe5" + item.getItem_price());
		holder.count.setText("" + item.getNum());
		// The default drawable is decoded again on each bind and set as the loader's placeholder
		// before the remote image is requested.
		this.imageLoader.setDefaultBitmap(ImageLoader.decodeResource(context.getResources(), R.drawable.image_default));
		this.imageLoader.displayImage(item.getImg(), holder.image);
		
		convertView.setOnClickListener(new OrderDetailItemClickListener(this,item));
		// Example: with three items, position 0 gets the top background, 2 the bottom and 1 the
		// center; with one item only the single-row drawable is used.
		if(getCount() == 1){
			convertView.setBackgroundResource(R.drawable.list_item_one_bg);
		}else {
			if( position == 0){
				//第一个条目
				convertView.setBackgroundResource(R.drawable.list_item_top_bg);
			}else if (position == getCount() - 1) {
				//最后一个条目
				convertView.setBackgroundResource(R.drawable.list_item_bottom_bg);
			}else {
				//中间的条目
				convertView.setBackgroundResource(R.drawable.list_item_center_bg);
			}
		}
		return convertView;
	}
}
