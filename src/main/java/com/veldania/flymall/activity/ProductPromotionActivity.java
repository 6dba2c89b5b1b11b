/*
 * Shows promoted products in a grid, paged 10 at a time with an empty keyword and sorted by
 * "sellNum desc". onCreate shows a blocking progress dialog, sets up the grid with a touch
 * listener that carries scrollListener, then loads from offset 0. Each load makes a new ApiHelper
 * whose answers arrive in loadLvProductDataSuccess or onHttpError, and both hide the dialog and
 * the loading-more bar. The first empty page sets hasLoadedAll, after which loadProducts only
 * shows a toast.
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

public class ProductPromotionActivity extends BaseActivity implements HttpCallback {

	private GridView gridView;

	PromotionGridAdapter adapter;
	private TextView titleText;
	private Button backButton;
	private ProgressDialog progressDialog;

	private boolean hasLoadedAll = false;
	private LinearLayout loadingMoreLayout;
	private ApiHelper dataLoader;

	/**
	 * Offset 0 is the first load, covered by the progress dialog; any other offset shows the
	 * loading-more bar instead. Being offline dismisses the dialog without sending a request.
	 */
	void loadProducts(int offset) {
		if (!hasLoadedAll) {
			if (!AppContext.getInstance().isNetworkConnected()) {
				UIHelper.showToast(ProductPromotionActivity.this, R.string.network_not_connected);
				progressDialog.dismiss();
			} else {
				if (offset != 0) {
					if (offset != 0 && !hasLoadedAll)
						loadingMoreLayout.setVisibility(View.VISIBLE);
				}
				dataLoader = new ApiHelper(this);
				dataLoader.init();
				dataLoader.loadLvProductDataByKeyWord("", 10,
						offset, "sellNum desc");
			}
		} else {
			UIHelper.showToast(ProductPromotionActivity.this, R.string.has_load_all);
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
	 * Set in a field initializer, so it already exists when onCreate hands it to the
	 * GridTouchListener.
	 */
	GridScrollListener scrollListener = new ProductPromotionCallback(this);

	/**
	 * Dismisses the dialog and bar before looking at the result. A null result neither adds items
	 * nor sets hasLoadedAll, but the adapter is still notified.
	 */
	public void loadLvProductDataSuccess(List<ProductItem> result) {
		progressDialog.dismiss();
		loadingMoreLayout.setVisibility(View.GONE);
		if (result != null) {
			if (result.size() > 0) {
				adapter.addItems(result);
			} else {
				hasLoadedAll = true;
				UIHelper.showToast(ProductPromotionActivity.this, R.string.has_load_all);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		// Closes a dialog that is still showing before the activity finishes, so it is not left
		// attached to a closing window.
		if (progressDialog != null)
			progressDialog.dismiss();
		super.onBackPressed();
	}

	GridTouchListener touchListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_common_list);

		// Shown before the views are wired; the first success, the first error or the offline
		// check in loadProducts dismisses it.
		progressDialog = ProgressDialog.show(ProductPromotionActivity.this,
				null, getString(R.string.click_loading));

		titleText = (TextView) findViewById(R.id.main_head_title);
		backButton = (Button) findViewById(R.id.head_back_btn);
		titleText.setText(R.string.promotion_product_text);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new ProductPromotionBackListener(this));
		gridView = (GridView) findViewById(R.id.gv_promotion_product_list);
		loadingMoreLayout = (LinearLayout) findViewById(R.id.ll_loading_more);

		touchListener = new GridTouchListener(scrollListener,
				ProductPromotionActivity.this, gridView);

		gridView.setOnTouchListener(touchListener);
		adapter = new PromotionGridAdapter(ProductPromotionActivity.this, true);
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new ProductPromotionItemClickListener(this));

		// The first load runs last, once the adapter the result will be added to exists.
		loadProducts(0);
	}
}
