/*
 * Shows a list of strings, one per item-layout row, with the text in its title view. The backing
 * list comes from the constructor and can be swapped by setTitles. getCount, getItem and getView
 * all read whichever list is current, so it must be non-null.
 */
package com.veldania.flymall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldania.flymall237.R;

import java.util.List;

/**
 * 字符串列表 Adapter
 */
public final class StringListAdapter extends BaseAdapter {

	private Context context = null;
	private List<String> titles = null;

	public StringListAdapter(Context context, List<String> titles) {
		this.context = context;
		this.titles = titles;
	}

	/**
	 * Only swaps the reference; rows already on screen keep their text until the list view asks
	 * for them again.
	 */
	public final void setTitles(List<String> titles) {
		this.titles = titles;
	}

	public final int getCount() {
		return titles.size();
	}

	public final Object getItem(int position) {
		return titles.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		StringViewHolder holder = null;

		if (convertView == null) {
			holder = new StringViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item,
					null);

			holder.titleView = (TextView) convertView.findViewById(R.id.title);

			convertView.setTag(holder);
		} else {
			holder = (StringViewHolder) convertView.getTag();
		}

		holder.titleView.setText(titles.get(position));

		return convertView;
	}
}
