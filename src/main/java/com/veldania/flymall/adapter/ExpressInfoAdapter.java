/*
 * Lists shipment tracking notes, each row showing the note text with spaces removed and its time.
 * Rows are recycled through ExpressInfoHolder tags. The last position is drawn in red and all
 * others in black. A null list counts as empty, and getItem returns null.
 */
package com.veldania.flymall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldania.flymall.model.ContextNote;
import com.veldania.flymall237.R;

import java.util.List;

/**
 * 物流信息适配器
 * 
 */
public final class ExpressInfoAdapter extends BaseAdapter
{

	private List<ContextNote> infos;
	private Context context;

	public ExpressInfoAdapter(Context context, List<ContextNote> infos)
	{
		this.context = context;
		this.infos = infos;
	}

	@Override
	public int getCount() {
		return null == infos ? 0 : infos.size();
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
		
		ExpressInfoHolder holder = null;
		if(view == null){
			holder = new ExpressInfoHolder();
			view = LayoutInflater.from(this.context).inflate(R.layout.express_info_item,null);
			holder.contextText = (TextView)view.findViewById(R.id.express_info_context);
			holder.timeText = (TextView)view.findViewById(R.id.express_info_time);
			view.setTag(holder);
		}else{
			holder = (ExpressInfoHolder) view.getTag();
		}
		
		// The colour is set in both branches because a recycled row may still be red. For example,
		// with five notes only position 4 is red.
		if ( position == infos.size() - 1 ){
			holder.contextText.setTextColor(Color.RED);
			holder.timeText.setTextColor(Color.RED);
		}else {
			holder.contextText.setTextColor(Color.BLACK);
			holder.timeText.setTextColor(Color.BLACK);
		}	
		
		ContextNote info = this.infos.get(position);
		// replace removes every space character, so "Arrived at hub" is shown as "Arrivedathub".
		holder.contextText.setText(info.getContext().replace(" ", ""));
		holder.timeText.setText(info.getTime());
		
		return view;
	}

}
