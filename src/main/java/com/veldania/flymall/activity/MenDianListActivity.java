/*
 * Lists stores page by page. onCreate shows a loading dialog, sets up the list and adapter and
 * loads page 1; pageLoader and the list's touch listener are helper objects built with this
 * activity. Each result reaches loadMendianDataSuccess, which appends it to the StoreAdapter. An
 * empty page sets loadedAll, after which loadPage only shows a toast. pageIndex records the last
 * page asked for and is stepped back when a request fails.
 */
package com.veldania.flymall.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.flymall.AppContext;
import com.veldania.flymall.adapter.StoreAdapter;
import com.veldania.flymall.api.ApiHelper;
import com.veldania.flymall.api.HttpCallback;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.Store;
import com.veldania.flymall237.R;

import java.util.List;

public class MenDianListActivity extends BaseActivity implements HttpCallback {

	private TextView titleView;
	private Button backButton;

	ListView listView;
	private LinearLayout loadingMoreView;
	
	private StoreAdapter adapter;

	private ApiHelper apiHelper;
	
	private ProgressDialog progressDialog;

	int touchDownX = 0;

	int touchUpX = 8;

	/**
	 * Becomes true on the first empty page and is never reset here, so no further requests go out.
	 */
	private boolean loadedAll = false;
	
	//翻页
	public int pageIndex = 1;

	PageLoadCallback pageLoader = new MenDianListPageLoader(this);

	/**
	 * Shows the loading-more footer for any page but 0 and builds a fresh ApiHelper for each
	 * request. Offline, it closes the dialog and asks for nothing.
	 */
	public final void loadPage(final int page) {
		if (!loadedAll) {
			if (AppContext.getInstance().isNetworkConnected()) {
				if (page != 0) { loadingMoreView.setVisibility(View.VISIBLE); }
				pageIndex = page;
				apiHelper = new ApiHelper(this);
				apiHelper.init();
				// Requests 10 items per page.
				apiHelper.loadMendianData(10, page);
			} else {
				UIHelper.showToast(this, R.string.network_not_connected);
				progressDialog.dismiss();
			}
		} else {
			UIHelper.showToast(this, R.string.has_load_all);
		}
	}

	@Override
	public final void onHttpError(final String methodName) {
		// Both indicators are cleared when a request fails, so an error does not leave them
		// showing.
		if (progressDialog != null) { progressDialog.dismiss(); }
		if (loadingMoreView != null) { loadingMoreView.setVisibility(View.GONE); }
		// The failed page is asked for again on the next drag.
		pageIndex--;
	}

	public void loadMendianDataSuccess(final List<Store> mendians) {		
		progressDialog.dismiss();
		loadingMoreView.setVisibility(View.GONE);
		// A null result changes nothing beyond hiding the indicators; an empty one marks the end
		// of the list.
		if (mendians != null) {
			if (mendians.size() > 0) {
				adapter.addItems(mendians);
			} else {
				loadedAll = true;
				UIHelper.showToast(this, R.string.has_load_all);
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mendian_list);
		// The dialog is shown before the first load and closed offline, in onHttpError or on success.
		progressDialog = ProgressDialog.show(this, null, getString(R.string.click_loading));
		titleView = (TextView) findViewById(R.id.main_head_title);
		backButton = (Button) findViewById(R.id.head_back_btn);

		titleView.setText(R.string.mendian_text);
		backButton.setVisibility(View.VISIBLE);

		backButton.setOnClickListener(new MenDianListBackClickListener(this));
		loadingMoreView = (LinearLayout) findViewById(R.id.ll_loading_more);
		listView = (ListView) this.findViewById(R.id.lv_mendian_list);
		listView.setOnTouchListener(new MenDianListTouchListener(this));
		adapter = new StoreAdapter(this);
		listView.setAdapter(adapter);
		loadPage(1);
	}

}
