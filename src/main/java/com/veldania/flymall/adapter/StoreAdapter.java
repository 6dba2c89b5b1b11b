/*
 * Lists stores, each with an image, a name-prefixed address and a phone button. The list starts
 * empty and grows only through addItems, which appends; nothing here removes entries. Each bind
 * looks the widgets up again and fills them from the item. It also attaches four new listeners, so
 * the address, image, detail icon and phone each act on the row's current store.
 */
package com.veldania.flymall.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.flymall.manager.ImageLoader;
import com.veldania.flymall.model.Store;
import com.veldania.flymall237.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店适配器
 * 
 */
public final class StoreAdapter extends BaseAdapter
{

	Context context;
	private List<Store> items = new ArrayList<Store>();
	private ImageLoader imageLoader = null;

	public StoreAdapter(Context context) {
		this.context = context;
		this.imageLoader = new ImageLoader(context.getResources());
	}

	/**
	 * Appends without clearing, so calling it twice with the same stores adds duplicate rows. A
	 * null list throws from addAll.
	 */
	public void addItems(List<Store> stores) {
		items.addAll(stores);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		StoreViewHolder holder = null;
		if(view == null){
			holder = new StoreViewHolder();
			view = LayoutInflater.from(this.context).inflate(R.layout.mendian_list_item, null);
			view.setTag(holder);
		}else{
			holder = (StoreViewHolder) view.getTag();
		}
		
		Store item = items.get(position);

		// Widgets are found on every bind rather than cached when the row is created, so the
		// holder only saves the object allocation.
		holder.image = (ImageView) view.findViewById(R.id.mendian_image);
    	holder.address = (TextView) view.findViewById(R.id.mendian_address);
    	holder.phone = (Button) view.findViewById(R.id.mendian_phone);
    	holder.detail = (ImageView) view.findViewById(R.id.mendian_detail);
    	
    	imageLoader.displayImage(item.getImg(), holder.image);
    	// Builds HTML from the store name plus the label 地址：, shown bold in a fixed grey, followed
    	// by the address as plain text.
    	holder.address.setText(Html.fromHtml("<b><font color='#444444'>" + item.getName()+"地址："+"</font></b>"+item.getAddress()));
    	holder.phone.setText(item.getPhone());
    	
    	holder.address.setOnClickListener(new StoreAddressListener(this, item));
    	holder.image.setOnClickListener(new MendianClickListener(this, item));
    	holder.detail.setOnClickListener(new StoreClickListener(this, item));		
    	holder.phone.setOnClickListener(new PhoneClickListener(this, item));		
		
		return view;
	}

}
