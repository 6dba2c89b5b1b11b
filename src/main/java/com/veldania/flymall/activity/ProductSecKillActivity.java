/*
 * Shows time-limited sale goods in a list with a header row, loaded through
 * ApiHelper.getTimeBuyActGoods. onCreate shows a progress dialog, attaches a swipe touch listener
 * and the header, sets the adapter, then loads offset 0. Results arrive in
 * getTimeBuyActGoodsSuccess or onHttpError, and both hide the dialog and the loading-more bar.
 * loadMoreCallback asks for pageIndex, and the first empty page sets hasLoadedAll, which turns
 * every later load into a toast.
 */
package com.veldania.flymall.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.flymall.AppContext;
import com.veldania.flymall.adapter.SeckillAdapter;
import com.veldania.flymall.api.ApiHelper;
import com.veldania.flymall.api.HttpCallback;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.GoodsItem;
import com.veldania.flymall237.R;

import java.util.List;

public class ProductSecKillActivity extends BaseActivity implements HttpCallback {

	ListView listView;

	private SeckillAdapter adapter;

	private TextView titleText;
	private Button backButton;
	private ProgressDialog progressDialog;

	private ApiHelper dataLoader;
	private LinearLayout loadingMoreLayout;
	public int pageIndex = 1;

	private boolean hasLoadedAll = false;
	int downY = 0;
	int upY = 0;
	/**
	 * The offset is passed unchanged to getTimeBuyActGoods; a non-zero offset also shows the
	 * loading-more bar. Offline, the dialog is dismissed and no request is made.
	 */
	public final void loadSecKillGoods(int offset) {
		if (!hasLoadedAll) {
			if (!AppContext.getInstance().isNetworkConnected()) {
				UIHelper.showToast(ProductSecKillActivity.this, R.string.network_not_connected);
				progressDialog.dismiss();
			} else {
				if (offset != 0) {
					loadingMoreLayout.setVisibility(View.VISIBLE);
				}
				dataLoader = new ApiHelper(this);
				dataLoader.init();
				dataLoader.getTimeBuyActGoods(offset);
			}
		} else {
			UIHelper.showToast(ProductSecKillActivity.this, R.string.has_load_all);
		}
	}

	@Override
	public final void onHttpError(String message) {
		if (progressDialog != null)
			progressDialog.dismiss();
		if (loadingMoreLayout != null)
			loadingMoreLayout.setVisibility(View.GONE);
	}

	/**
	 * Non-empty results are appended; an empty list sets hasLoadedAll and shows the toast. A null
	 * result changes nothing, but the adapter is still notified.
	 */
	public void getTimeBuyActGoodsSuccess(List<GoodsItem> result) {
		progressDialog.dismiss();
		loadingMoreLayout.setVisibility(View.GONE);
		if (result != null) {
			if (result.size() > 0) {
				adapter.addItems(result);
			} else {
				hasLoadedAll = true;
				UIHelper.showToast(ProductSecKillActivity.this,
						R.string.has_load_all);
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Loads the page named by pageIndex, which starts at 1. It passes through the same
	 * hasLoadedAll and network checks as the first load.
	 */
	LoadMoreCallback loadMoreCallback = new LoadMoreCallback() {

		@Override
		public void onLoadMore() {
			loadSecKillGoods(pageIndex);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_seckill_list);

		// Shown first; the first callback or the offline check in loadSecKillGoods dismisses it.
		progressDialog = ProgressDialog.show(ProductSecKillActivity.this,
				null, getString(R.string.click_loading));
		titleText = (TextView) findViewById(R.id.main_head_title);
		backButton = (Button) findViewById(R.id.head_back_btn);
		titleText.setText(R.string.seckill_product_text);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new ProductSecKillBackListener(this));

		loadingMoreLayout = (LinearLayout) findViewById(R.id.ll_loading_more);

		listView = (ListView) findViewById(R.id.lv_seckill_list);

		listView.setOnTouchListener(new ProductSecKillSwipeListener(this));
		View header = LayoutInflater.from(this).inflate(
				R.layout.listview_header, listView, false);

		// The header is added before setAdapter, the order ListView needs on older Android
		// versions.
		listView.addHeaderView(header);

		adapter = new SeckillAdapter(this);

		listView.setAdapter(adapter);
		loadSecKillGoods(0);
	}
}
