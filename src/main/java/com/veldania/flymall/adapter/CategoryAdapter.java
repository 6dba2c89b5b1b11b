/*
 * Shows category names in a list, with one inflated category_item row per category. Each row's
 * container view is cached in a CategoryHolder tag, and the name text view is looked up inside it
 * on each bind. A null list counts as empty, and getItem returns null for every position.
 */
package com.veldania.flymall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldania.flymall.model.Category;
import com.veldania.flymall237.R;

import java.util.List;

/**
 * 分类适配器
 * 
 */
public final class CategoryAdapter extends BaseAdapter
{

	private List<Category> categories;
	private Context context;

	public CategoryAdapter(Context context, List<Category> categories)
	{
		this.context = context;
		this.categories = categories;
	}

	@Override
	public int getCount() {
		return null == categories ? 0 : categories.size();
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
	public View getView(int position, View view, ViewGroup parent)
	{
		CategoryHolder holder = null;
		if(view == null){
			holder = new CategoryHolder();
			view = LayoutInflater.from(this.context).inflate(R.layout.category_item,null);
			holder.itemView = view.findViewById(R.id.cate_item_list);
			view.setTag(holder);
		}else{
			holder = (CategoryHolder) view.getTag();
		}
		
		// The name view is found again on each bind, because the holder keeps only the container.
		TextView titleView = (TextView) holder.itemView.findViewById(R.id.cate_item_name);
		titleView.setText(this.categories.get(position).getName());
		
		return view;
	}
}
