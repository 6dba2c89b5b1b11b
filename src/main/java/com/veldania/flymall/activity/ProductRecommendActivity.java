/*
 * Shows recommended products in a grid, paged 10 at a time with an empty keyword and sorted by
 * "startTime desc". onCreate sets the header, shows a progress dialog, sets up the grid with a
 * touch listener that carries scrollListener, then loads from offset 0. Each load builds a new
 * ApiHelper whose answers arrive in loadLvProductDataSuccess or onHttpError, and both hide the
 * dialog and the loading-more bar. An empty page sets hasLoadedAll, after which further loads only
 * show a toast.
 */
package com.veldania.flymall.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldania.flymall.AppContext;
import com.veldania.flymall.adapter.PromotionGridAdapter;
import com.veldania.flymall.api.ApiHelper;
import com.veldania.flymall.api.HttpCallback;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.GridScrollListener;
import com.veldania.flymall.model.GridTouchListener;
import com.veldania.flymall.model.ProductItem;
import com.veldania.flymall237.R;

import java.util.List;

public class ProductRecommendActivity extends BaseActivity implements HttpCallback {
	private GridView gridView;

	PromotionGridAdapter adapter;
	private TextView titleText;
	private Button backButton;
	private ProgressDialog progressDialog;

	private boolean hasLoadedAll = false;
	private LinearLayout loadingMoreLayout;
	private ApiHelper dataLoader;

	/**
	 * Offset 0 is the first load under the progress dialog; any non-zero offset shows the
	 * loading-more bar instead. Offline, the dialog is dismissed and nothing is requested.
	 */
	void loadProducts(int offset) {
		if (!hasLoadedAll) {
			if (!AppContext.getInstance().isNetworkConnected()) {
				UIHelper.showToast(ProductRecommendActivity.this,R.string.network_not_connected);
				progressDialog.dismiss();
			} else {
				if (offset != 0) {
					loadingMoreLayout.setVisibility(View.VISIBLE);
				}
				dataLoader = new ApiHelper(this);
				dataLoader.init();
				dataLoader.loadLvProductDataByKeyWord("", 10,
						offset, "startTime desc");
			}
		} else {
			UIHelper.showToast(ProductRecommendActivity.this, R.string.has_load_all);
		}
	}

	@Override
	public final void onHttpError(String message) {
		// Also checks isShowing, so a dialog that is already closed is not dismissed a second
		// time.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();

		if (loadingMoreLayout != null)
			loadingMoreLayout.setVisibility(View.GONE);
	}

	/**
	 * A field initializer, so it is built with this activity before onCreate passes it to the
	 * GridTouchListener.
	 */
	GridScrollListener scrollListener = new ProductRecommendCallback(this);

	/**
	 * A non-empty page is appended to the adapter. An empty page marks the end and shows the "all
	 * loaded" toast. A null result changes neither, though the adapter is still notified.
	 */
	public void loadLvProductDataSuccess(List<ProductItem> result) {
		progressDialog.dismiss();
		loadingMoreLayout.setVisibility(View.GONE);
		if (result != null) {
			if (result.size() > 0) {
				adapter.addItems(result);
			} else {
				hasLoadedAll = true;
				UIHelper.showToast(ProductRecommendActivity.this, R.string.has_load_all);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onBackPressed();
	}

	GridTouchListener touchListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.product_common_list);

		titleText = (TextView) findViewById(R.id.main_head_title);
		backButton = (Button) findViewById(R.id.head_back_btn);
		titleText.setText(R.string.recommend_product_text);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new ProductRecommendBackListener(this));

		// Created after the header is set and before the grid is wired; it stays up until the
		// first callback or the offline check in loadProducts.
		progressDialog = ProgressDialog.show(ProductRecommendActivity.this,
				null, getString(R.string.click_loading));
		
		gridView = (GridView) findViewById(R.id.gv_promotion_product_list);
		loadingMoreLayout = (LinearLayout) findViewById(R.id.ll_loading_more);

		touchListener = new GridTouchListener(scrollListener,
				ProductRecommendActivity.this, gridView);

		gridView.setOnTouchListener(touchListener);

		adapter = new PromotionGridAdapter(ProductRecommendActivity.this, true);

		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ProductRecommendItemClickListener(this));

		// Runs once the adapter exists, because the success callback appends straight to it.
		loadProducts(0);
	}
}
