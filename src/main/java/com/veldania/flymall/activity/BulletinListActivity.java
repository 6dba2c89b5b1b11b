/*
 * Shows a paged list of bulletins for the logged-in user. onCreate copies the stored end time into
 * the start time for that user and asks for page 1. loadBulletins shows a reused progress dialog
 * and sends a query built from the intent's "start" and "end" extras, the page number and a page
 * size of 10. The reply comes back through getSendBulletinsSuccess or onHttpError. Both hand the
 * dialog dismissal to BulletinListHandler and remove the load-more footer. showLoadingMore posts a
 * BulletinListLoadRunnable to the same handler after a 2000 ms delay.
 */
package com.veldania.flymall.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.veldania.flymall.AppContext;
import com.veldania.flymall.PrefsHelper;
import com.veldania.flymall.adapter.BulletinAdapter;
import com.veldania.flymall.api.HttpCallback;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.Bulletin;
import com.veldania.flymall237.R;

import java.util.List;

/**
 * 公告
 */
public class BulletinListActivity extends BaseActivity implements HttpCallback{
	
	ListView bulletinList;
	
	BulletinAdapter bulletinAdapter;
	
	private LinearLayout emptyView;
	
	View footerView;
	
	private TextView loadMoreText;
	
	private Handler uiHandler = new BulletinListHandler(this);
	
	/**
	 * Together with visibleItemCount, this sets the row reselected after a page arrives.
	 */
	int lastItemPosition = 0;
	
	int visibleItemCount;
	
	/**
	 * Starts at 1, rises by one after each non-empty page, and is set to 0 after an empty page.
	 */
	int pageNo = 1;
	
	private int pageSize = 10;
	
	ProgressDialog loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bulletin_list);
		
		initTitleBar(R.string.user_bulletin, new int[]{R.id.head_back_btn});
		
		findViewById(R.id.head_back_btn).setOnClickListener(new BulletinListBackClickListener(this));
		
		footerView = getLayoutInflater().inflate(R.layout.load_more, null);
		loadMoreText = (TextView) footerView.findViewById(R.id.btn_load_more);
		emptyView = (LinearLayout) findViewById(R.id.ll_bulletin_empty);
		bulletinList = (ListView) findViewById(R.id.lv_bulletin_list);
		bulletinAdapter = new BulletinAdapter(this, getIntent().getStringExtra("start"));
		bulletinList.setVisibility(View.VISIBLE);
		bulletinList.addFooterView(footerView);
		bulletinList.setAdapter(bulletinAdapter);
		bulletinList.setOnScrollListener(new BulletinListScrollListener(this));
		
		// Both keys end in the login uid, so each user keeps a separate pair of times.
		String endTimeBulletin = PrefsHelper.getInstance(this).getProperty("endTimeBulletin_" + AppContext.getInstance().getLoginUid());
		PrefsHelper.getInstance(this).setProperty("startTimeBulletin_" + AppContext.getInstance().getLoginUid(), endTimeBulletin);
		loadBulletins(pageNo);
	}
	
	void loadBulletins(int page) {
		String message = getString(R.string.bulletin_loading);
		// The dialog is built once; later loads only reset its message and show it again.
		if(null == loadingDialog) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setIndeterminate(true);
			loadingDialog.setMessage(message);
			loadingDialog.setCancelable(true);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.show();
		}else {
			loadingDialog.setMessage(message);
			loadingDialog.show();
		}
		
		Intent intent = getIntent();
		String start = intent.getStringExtra("start");
		String end = intent.getStringExtra("end");
		System.out.println("BulletinListActivity:::::start:::::"+start+"end:::::"+end);
		//加载数据
		JSONObject p = new JSONObject();
		p.put("status", 1);
		p.put("start", start);
		p.put("end", end);
		p.put("pNo", page);
		p.put("pSize", pageSize);
		getHttp().getSendBulletins(p);
	}
	
	private void dismissLoading() {
		// Dismissal goes through the handler as message 0 and does not touch the dialog here.
		uiHandler.sendEmptyMessage(0);
	}
	
	/**
	 * 加载更多
	 */
	protected final void showLoadingMore() {
		loadMoreText.setText(R.string.loading);
		uiHandler.postDelayed(new BulletinListLoadRunnable(this), 2000);
	}
	
	@Override
	protected void onDestroy() {
		// A load-more still waiting out its delay is dropped with the screen.
		uiHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	@Override
	public final void onHttpError(String message) {
		dismissLoading();
		// The load-more footer goes as after a reply, so a later drag can ask for the page again.
		this.bulletinList.removeFooterView(footerView);
		// Only a failure on the first page swaps in the empty view; later failures leave the
		// loaded rows showing.
		if(pageNo == 1){
			emptyView.setVisibility(View.VISIBLE);
			bulletinList.setVisibility(View.GONE);
		}
		UIHelper.showToast(this,R.string.click_load_error);
	}

	public void getSendBulletinsSuccess(List<Bulletin> bulletins) {
		dismissLoading();
		this.bulletinList.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		// A null or empty page shows the empty view when nothing is loaded yet, and otherwise a
		// toast that all items are loaded.
		if(null == bulletins || bulletins.size() == 0){
			if(bulletinAdapter.getCount() == 0){
				emptyView.setVisibility(View.VISIBLE);
				this.bulletinList.setVisibility(View.GONE);
			}else{
				UIHelper.showToast(this, R.string.has_load_all);
			}
			pageNo = 0;
		}else{
			bulletinAdapter.addBulletins(bulletins);
			pageNo ++;
		}
		// For example, with lastItemPosition 19 and visibleItemCount 8, row 12 is selected.
		this.bulletinList.setSelection(lastItemPosition - visibleItemCount + 1);
		bulletinAdapter.notifyDataSetChanged();
		this.bulletinList.removeFooterView(footerView);
	}
}
