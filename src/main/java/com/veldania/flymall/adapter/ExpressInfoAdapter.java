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

	/**
	 * A null list counts as empty in getCount.
	 */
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
	public Object getItem(int arg0) {
		// Always returns null, so callers must read entries from their own list.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2)
	{
		
		ExpressInfoHolder holde= null;
		if(view == null){
			holde = new ExpressInfoHolder();
			view = LayoutInflater.from(this.context).inflate(R.layout.express_info_item,null);
			holde.contextText = (TextView)view.findViewById(R.id.express_info_context);
			holde.timeText = (TextView)view.findViewById(R.id.express_info_time);
			view.setTag(holde);
		}else{
			holde = (ExpressInfoHolder) view.getTag();
		}
		
		// Only the last entry is drawn red and all others black. Both branches set the color, so
		// recycled rows never keep a stale color.
		if ( position == infos.size() - 1 ){
			holde.contextText.setTextColor(Color.RED);
			holde.timeText.setTextColor(Color.RED);
		}else {
			holde.contextText.setTextColor(Color.BLACK);
			holde.timeText.setTextColor(Color.BLACK);
		}	
		
		ContextNote info = this.infos.get(position);
		// Removes every space from the note text, not just the leading and trailing ones.
		holde.contextText.setText(info.getContext().replace(" ", ""));
		holde.timeText.setText(info.getTime());
		
		return view;
	}

}
