/*
 * Feeds an ExpandableListView with attribute groups as headers and each group's items as radio
 * rows. Groups come from the constructor list, each group's getCont() list supplies its children,
 * and positions index straight into these lists. A child row's radio is checked when the shared
 * selected list holds a map equal to a one-entry map of the group's type to that row's item.
 * Callers read or replace that list through getSelected and setSelected.
 */
package com.veldania.flymall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.veldania.flymall.model.AttrGroup;
import com.veldania.flymall.model.AttrItem;
import com.veldania.flymall237.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品属性ExpandableListView数据适配器
 * 
 */
public final class AttrsExpandableAdapter extends BaseExpandableListAdapter
{
	private LayoutInflater inflater;
	private Context context;
	private int groupLayoutId;
	private int childLayoutId;
	private List<AttrGroup> groups;
	/**
	 * Selections are stored as one-entry maps of group type to item. The list starts empty, and
	 * setSelected must not be given null, because getChildView calls contains() on it.
	 */
	private List<Map<String,AttrItem>> selected = null;
	
	public AttrsExpandableAdapter(Context context, List<AttrGroup> groups)
	{
		this.context = context;
		this.inflater = LayoutInflater.from(context);

		// 加载组条目布局
		this.groupLayoutId = R.layout.attrs_listitem;
		// 加载子条目布局
		this.childLayoutId = R.layout.attrsitem_listitem;

		this.groups = groups;
		
		this.selected = new ArrayList<Map<String,AttrItem>>();
	}

	public List<Map<String, AttrItem>> getSelected() {
		return selected;
	}

	public void setSelected(List<Map<String, AttrItem>> selected) {
		this.selected = selected;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		return groups.get(groupPosition).getCont().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		// convertView is not reused, so a fresh row is inflated on every call and its holder tag
		// only stores this row's widgets.
		View view = inflater.inflate(childLayoutId, null);
		AttrsChildHolder childHolder = new AttrsChildHolder();
		childHolder.nameText = (TextView) view.findViewById(R.id.itemattrs_name);
		childHolder.radio = (RadioButton) view.findViewById(R.id.itemattrs_id);
		
		view.setTag(childHolder);
		
		AttrItem item = groups.get(groupPosition).getCont().get(childPosition);
		childHolder.nameText.setText(item.getName());
		childHolder.nameText.setTag(item);
		
		// HashMap equality compares entries, so a selected entry matches this row only if its type
		// string equals the group's type and its AttrItem is equal to this item.
		Map<String, AttrItem> map = new HashMap<String, AttrItem>();
		map.put(groups.get(groupPosition).getType(), item);
		
		// The map is set as the radio's tag, so it can be read back from the view.
		childHolder.radio.setTag(map);
		
		if (this.selected.contains(map)) {
			childHolder.radio.setChecked(true);
        } else {
        	childHolder.radio.setChecked(false);
        }
		
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getCont().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent)
	{
		// The view passed in is overwritten, so each group row is inflated fresh.
		view = inflater.inflate(groupLayoutId, null);
		AttrsGroupHolder groupHolder = new AttrsGroupHolder();
		groupHolder.nameText = (TextView) view.findViewById(R.id.attrs_name);
		groupHolder.image = (ImageView) view.findViewById(R.id.attrs_image);
		
		view.setTag(groupHolder);

		AttrGroup group = groups.get(groupPosition);
		groupHolder.nameText.setText(group.getName());
		groupHolder.nameText.setTag(group);
		
		groupHolder.image.setBackgroundResource(R.drawable.pref_icon_more); 
		
		return view;
	}

	/**
	 * The ids are the positions themselves, so they stay stable only while the group and child
	 * lists are not reordered.
	 */
	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
