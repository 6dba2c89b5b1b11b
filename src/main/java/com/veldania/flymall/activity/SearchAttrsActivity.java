/*
 * Screen for picking product filter attributes for one category. It reads the category id and
 * earlier choices from the intent, requests that category's attribute groups, and shows them in an
 * expandable list. The list's adapter keeps the selection as a list of one-entry maps from group
 * type to chosen item. When groups arrive, the earlier choices in attrsMap become such entries
 * before the rows refresh, and selectChild keeps one choice per group. An empty reply, or the back
 * key, leads to UIHelper.showScreenRedirect with the category id and the incoming attrsList.
 */
package com.veldania.flymall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RadioButton;

import com.veldania.flymall.adapter.AttrsExpandableAdapter;
import com.veldania.flymall.api.ApiHelper;
import com.veldania.flymall.api.HttpCallback;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.AttrGroup;
import com.veldania.flymall.model.AttrItem;
import com.veldania.flymall237.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SearchAttrsActivity extends BaseActivity implements
		HttpCallback {
	Long cid = 0L;
	/**
	 * This is the adapter's backing list, passed as the same instance, so adding to it and calling
	 * notifyDataSetChanged shows new groups.
	 */
	List<AttrGroup> groups = new ArrayList<AttrGroup>();

	protected String tag = "SearchAttrsActivity";

	ExpandableListView attrsListView;
	AttrsExpandableAdapter adapter;

	int groupIndex = -1;
	int childIndex = -1;

	/**
	 * Earlier choices from the intent, mapping group type to the selected item ids; null when the
	 * extra is absent.
	 */
	private Map<String,List<String>> attrsMap = null;

	private List<AttrGroup> attrsList;
	
	private ApiHelper loader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.product_attrs);

		Intent mIntent = getIntent();
		// cid becomes -1 when the intent carries no cid, replacing the 0 set at declaration.
		cid = mIntent.getLongExtra("cid", -1);
		attrsMap = ( Map<String,List<String>>) mIntent.getSerializableExtra("attrsMap");
		attrsList = (List<AttrGroup>) mIntent.getSerializableExtra("attrsList");
	 
		// The adapter must exist before the data request, because loadLvAttrsDataSuccess uses it.
		initHeadView();
		initAttrsListView();
		initAttrsListViewData();
	}

	private void initHeadView() {
		Log.i("ProductAttrsActivity", "initHeadView");
		Button backButton = (Button) findViewById(R.id.head_back_btn);
		Button confirmBtn = (Button) findViewById(R.id.head_right_btn);
	 
		backButton.setVisibility(View.VISIBLE);
		// The head's back button is reused with a clear label and a clear listener; the right
		// button gets the screen label and the confirm listener.
		backButton.setText(R.string.more_search_attrs_clear);
		
		confirmBtn.setVisibility(View.VISIBLE);
		confirmBtn.setText(R.string.more_search_attrs_screen);
		
		backButton.setOnClickListener(new SearchAttrsClearListener(
				SearchAttrsActivity.this));
		confirmBtn.setOnClickListener(new SearchAttrsConfirmListener(
				SearchAttrsActivity.this));

	}

	/**
	 * 初始化展开的LISTVIEW
	 */
	private void initAttrsListView() {
		Log.i("ProductAttrsActivity", "initAttrsListView");
		 
		attrsListView = (ExpandableListView) findViewById(R.id.frame_expandable_listview_attrs);

		adapter = new AttrsExpandableAdapter(this,
				groups);

		attrsListView.setAdapter(adapter);

		attrsListView
				.setOnGroupExpandListener(new SearchAttrsGroupExpandListener(
						SearchAttrsActivity.this));

		attrsListView
				.setOnChildClickListener(new SearchAttrsChildClickListener(
						SearchAttrsActivity.this));

	}

	private void initAttrsListViewData() {
		Log.i("ProductAttrsActivity", "initAttrsListViewData");
		Log.i("ProductAttrsActivity", "loadLvAttrsData.cid:::::" + cid);
		// The activity passes itself as the HttpCallback. A new ApiHelper is made, and init is
		// called before loadLvAttrsData.
		loader = new ApiHelper(this);
		loader.init();
		loader.loadLvAttrsData(cid);
	}

	// Checks the radio button of the clicked child, unchecks the other visible ones
	// and leaves the clicked child the only selection of its group
	static void selectChild(SearchAttrsActivity activity, int groupPosition, int childPosition) {
		// Visible positions are flat list positions, while getChildAt takes an index counted from
		// the first visible view.
		int firstVisiblePosition = activity.attrsListView.getFirstVisiblePosition();
		int lastVisiblePosition = activity.attrsListView.getLastVisiblePosition();
		// The row index counts the group header before the children, so child 2 of group 0 maps to
		// row 3; a visible view's row index is its index among the visible views plus the first
		// visible position.
		int checkedIndex = groupPosition + (childPosition + 1);
		List<Map<String, AttrItem>> selected = activity.adapter.getSelected();
		// The group's earlier choice leaves the selected list even when its row is scrolled off
		// (a row shows its radio state from that list when it comes back); other groups keep theirs.
		if (selected != null) {
			// For example, with selected holding {color→red} and {size→M}, a click in the color
			// group drops the first entry and keeps the size entry.
			String type = ((AttrGroup) activity.adapter.getGroup(groupPosition)).getType();
			for (Iterator<Map<String, AttrItem>> it = selected.iterator(); it.hasNext();) {
				if (it.next().containsKey(type)) {
					it.remove();
				}
			}
		}
		// Only rows currently on screen need their radio set here.
		for (int i = 0; i <= lastVisiblePosition - firstVisiblePosition; i++) {
			View childView = activity.attrsListView.getChildAt(i);
			// Views with no tag are skipped.
			if (childView != null && childView.getTag() != null) {
				RadioButton radioButton = (RadioButton) childView.findViewById(R.id.itemattrs_id);
				if (radioButton != null || radioButton instanceof RadioButton) {
					// The radio button's tag is the one-entry map that is added to or removed from
					// the selected list.
					Map item = (Map) radioButton.getTag();
					// For example, groupPosition 1 and childPosition 0 give checkedIndex 2. With a
					// first visible position of 0, the view at index 2 is checked and every other
					// visible radio button is unchecked.
					if (i + firstVisiblePosition == checkedIndex) {
						radioButton.setChecked(true);
						// The list is created here when the adapter had none.
						if (selected == null) {
							selected = new ArrayList<Map<String, AttrItem>>();
						}
						if (!selected.contains(item)) {
							selected.add(item);
						}
					} else {
						radioButton.setChecked(false);
						if (selected != null && selected.contains(item)) {
							selected.remove(item);
						}
					}
				}
			}
		}
		// The list is handed back even when it was created here, so the adapter holds the new
		// object.
		activity.adapter.setSelected(selected);
	}
	
	/**
	 * 获得已选择的筛选项
	 * @param groups 筛选项列表
	 */
	private void collectSelectedAttrs(List<AttrGroup> groups){
		// Nothing is marked when no earlier choices were passed in.
		if(attrsMap == null || attrsMap.size() == 0)
			return;
		List<Map<String, AttrItem>> selected = adapter.getSelected();
		// For every item of every group, an entry {type → item} is added when the item's id equals
		// one of attrsMap's strings for that group's type. The inner break stops at the first
		// match, so each item is added at most once per call. For example, attrsMap {brand:
		// ["12"]} and a brand group holding item "12" add {brand → item 12}.
		for (AttrGroup attrGroup : groups) {
			List<AttrItem> attrItemList = attrGroup.getCont();
			for (AttrItem attrItem : attrItemList) {
				String type = attrGroup.getType();
 
				if(attrsMap.containsKey(type)){
					List<String> values = attrsMap.get(type);
					for (String value : values) {
						if(value.equals(attrItem.getId())){
							Map<String, AttrItem> map = new HashMap<String, AttrItem>();
							map.put(type, attrItem);
							selected.add(map);
							break;
						}
					}
				}
			}
		}
		
		adapter.setSelected(selected);
	}
	
	@Override
	public final void onHttpError(String methodName) {
		Log.i("ProductAttrsActivity", "onHttpError:::::methodName:::::" + methodName);
	}

	public void loadLvAttrsDataSuccess(List<AttrGroup> groups) {
		Log.i("ProductAttrsActivity", "loadLvAttrsDataSuccess");
		// A null or empty reply shows a toast built from two string resources, then leaves through
		// showScreenRedirect with the original cid and attrsList.
		if (groups == null || groups.size() == 0) {
			UIHelper.showLongToast(this, getResources().getString(
					R.string.more_search_attrs_screen)
					+ getResources().getString(R.string.load_empty));
			UIHelper.showScreenRedirect(this, cid, attrsList);
		} else {
			// Earlier choices are marked before the groups are added and the list refreshed, so
			// the first redraw already shows them.
			collectSelectedAttrs(groups);
			this.groups.addAll(groups);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back redirects with the unchanged attrsList. The method returns false for every key, so
		// it reports no key as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			UIHelper.showScreenRedirect(SearchAttrsActivity.this, cid, attrsList);
		}

		return false;
	}
}
