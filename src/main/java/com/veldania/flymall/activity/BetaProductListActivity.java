/*
 * Lists products found either by keyword or by category, ten per page, in the order set by a sort
 * string sent to the server. onCreate picks the mode from the cate_id extra, builds the sort tabs
 * and a footer on a PullToRefreshListView, and loads page 0. Each page arrives in
 * loadLvProductDataSuccess, which appends to products, the list the adapter shows, adds to
 * loadedCount and sets the list's tag and footer text. Attribute filters returned through
 * onActivityResult reset the list and reload from page 0.
 */
package com.veldania.flymall.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldania.flymall.AppContext;
import com.veldania.flymall.ErrorHandler;
import com.veldania.flymall.adapter.ProductListAdapter;
import com.veldania.flymall.api.ApiHelper;
import com.veldania.flymall.api.HttpCallback;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.AttrGroup;
import com.veldania.flymall.model.ProductItem;
import com.veldania.flymall.ui.PullToRefreshListView;
import com.veldania.flymall237.R;

import java.util.ArrayList;
import java.util.List;

public class BetaProductListActivity extends BaseActivity implements HttpCallback {

	private AppContext appContext;

	private ApiHelper dataLoader;

	RadioButton salesRadio;

	RelativeLayout priceLayout;

	TextView priceText;

	ImageView priceUpArrow;

	ImageView priceDownArrow;

	RadioButton timeRadio;

	PullToRefreshListView listView;

	private ProductListAdapter adapter;

	View footerView;

	TextView footerText;

	ProgressBar footerProgress;
	private String keyword;

	private Long cateId;

	private List<AttrGroup> attrs = null;

	ProgressDialog progressDialog;

	/**
	 * Sort expression sent to the server, starting with sales count descending; updatePriceTab
	 * recognises only the two price orders.
	 */
	String sortOrder = "sellNum desc";


	/**
	 * 0 searches by keyword, 1 by category; chosen in onCreate.
	 */
	private int searchMode = 0;

	/**
	 * Running total of items received, used to tell an empty first page from an empty later page.
	 */
	int loadedCount;

	/**
	 * The same list the adapter displays, so changes appear after notifyDataSetChanged.
	 */
	List<ProductItem> products = new ArrayList<ProductItem>();


	/**
	 * Must precede a reload from page 0, or new results are appended after the old ones.
	 */
	final void resetList() {
		loadedCount = 0;
		products.clear();
	}

	/**
	 * Requests one page of 10 with the current sortOrder; in category mode a null attrs is sent as
	 * an empty list. Results come back through loadLvProductDataSuccess or onHttpError.
	 */
	void loadProducts(int page) {

		if (0 == this.searchMode) {

			Log.i("ProductList", "loadLvProductDataByKeyWord");
			dataLoader = new ApiHelper(this);
			dataLoader.init();

			String order = sortOrder;
			Log.e("ProductList", "kkk" + keyword);
			dataLoader.loadLvProductDataByKeyWord(keyword,
					10, page, order);

		} else if (1 == this.searchMode) {

			Log.i("ProductList", "loadLvProductDataByCategory");
			dataLoader = new ApiHelper(this);
			dataLoader.init();

			List<AttrGroup> actualAttrs = this.attrs == null ? new ArrayList<AttrGroup>()
					: this.attrs;
			String order = sortOrder;
			dataLoader.loadLvProductDataByCategory(this.cateId,
					actualAttrs, 10, page,
					order);

		}
	}


	/**
	 * Decodes the resource and shows a copy rotated 180 degrees, so one arrow drawable can point
	 * the other way.
	 */
	final void setRotatedImage(ImageView iv, int resId) {
		Bitmap bitmap = BitmapFactory
				.decodeResource(this.getResources(), resId);
		Matrix m = new Matrix();
		m.postRotate(180);
		iv.setImageBitmap(null);
		iv.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), m, true));
	}


	final void loadFirstPage() {

		Log.i("ProductList", "initProductListViewData");
		loadProducts(0);

	}

	/**
	 * Both price orders highlight the price tab and show both arrows; ascending uses rotated
	 * copies of the arrows, descending the drawables as they are. Any other order restores the
	 * plain tab and hides the arrows.
	 */
	void updatePriceTab(String order) {
		if ("mobilePrice asc".equals(order)) {
			priceLayout.setBackgroundResource(R.drawable.tabbar_middle_click_bg);
			priceText.setTextColor(getResources().getColor(R.color.frame_button_text_select));
			setRotatedImage(priceUpArrow, R.drawable.tab_arrow_selected);
			setRotatedImage(priceDownArrow, R.drawable.tab_arrow);
			priceUpArrow.setVisibility(View.VISIBLE);
			priceDownArrow.setVisibility(View.VISIBLE);
		} else if ("mobilePrice desc".equals(order)) {
			priceLayout.setBackgroundResource(R.drawable.tabbar_middle_click_bg);
			priceText.setTextColor(getResources().getColor(R.color.frame_button_text_select));
			priceUpArrow.setImageDrawable(getResources().getDrawable(R.drawable.tab_arrow));
			priceDownArrow.setImageDrawable(getResources().getDrawable(R.drawable.tab_arrow_selected));
			priceUpArrow.setVisibility(View.VISIBLE);
			priceDownArrow.setVisibility(View.VISIBLE);
		} else {
			priceLayout.setBackgroundResource(R.drawable.tabbar_bg);
			priceText.setTextColor(getResources().getColor(R.color.text_color_ff4a4a4a));
			priceUpArrow.setVisibility(View.GONE);
			priceDownArrow.setVisibility(View.GONE);
		}
	}

	/**
	 * Dismisses the dialog if one exists and shows the server error text in the footer.
	 */
	@Override
	public final void onHttpError(String methodName) {
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
		}

		Log.i("ProductList", " onHttpError::::: comment onHttpError: " + methodName);
		footerText.setText(R.string.server_exception_error);

		footerProgress.setVisibility(View.GONE);

	}

	public void loadLvProductDataSuccess(List<ProductItem> products) {

		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
		Log.i("ProductList", "loadLvProductDataSuccess");

		// Only an empty first page clears the list and shows the empty toast; an empty later page
		// keeps the items already shown.
		if ((products == null || products.isEmpty()) && loadedCount == 0) {

			this.products.clear();
			adapter.notifyDataSetChanged();

			footerText.setText(R.string.load_empty);

			footerProgress.setVisibility(View.GONE);
			UIHelper.showToast(this, R.string.load_empty);

		}

		int pageSize = products == null ? 0 : products.size();
		if (pageSize >= 0) {
			this.loadedCount += pageSize;
			if (pageSize > 0) {
				this.products.addAll(products);
			}
			// A short page marks the list full with tag 3, a full page of 10 marks more available
			// with tag 1; e.g. pages of 10 then 4 give loadedCount 14 and the load-full footer.
			if (pageSize < 10) {

				listView.setTag(Integer.valueOf(3));
				adapter.notifyDataSetChanged();
				footerText.setText(R.string.load_full);

			} else if (pageSize == 10) {

				listView.setTag(Integer.valueOf(1));
				adapter.notifyDataSetChanged();
				footerText.setText(R.string.load_more);

			}
		} else if (pageSize == -1) {

			listView.setTag(Integer.valueOf(1));
			adapter.notifyDataSetChanged();
			footerText.setText(R.string.load_error);


			((ErrorHandler) (Object) products).showErrorToast(this);

		}

		// When the adapter reports no rows, the tag becomes 4 and the footer shows the empty text.
		if (adapter.getCount() == 0) {
			listView.setTag(Integer.valueOf(4));
			footerText.setText(R.string.load_empty);

		}

		footerProgress.setVisibility(View.GONE);

		this.listView.onRefreshComplete();

	}


	/**
	 * Only results carrying attrsList apply new filters; request and result codes are not checked.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Log.i("ProductList", "onActivityResult");
		if (data != null && data.hasExtra("attrsList")) {
			this.attrs = (List<AttrGroup>) data.getSerializableExtra("attrsList");


			resetList();

			loadFirstPage();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		Log.i("ProductList", "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_list);
		appContext = (AppContext) getApplication();
		if (!appContext.isNetworkConnected()) {
			UIHelper.showToast(this, R.string.network_not_connected);
		}

		Intent intent = getIntent();
		keyword = intent.getStringExtra("k");
		// -1 marks the absence of a category and selects keyword mode.
		cateId = intent.getLongExtra("cate_id", -1);

		Log.i("ProductList", "intent[ keyword::::" + keyword + "cid::::" + cateId + " ]");
		if (cateId == -1)
			searchMode = 0;
		else
			searchMode = 1;

		Log.i("ProductList", "initHeadView");
		TextView mTitle = (TextView) findViewById(R.id.main_head_title);
		Button mBack = (Button) findViewById(R.id.head_back_btn);

		mTitle.setText(R.string.frame_title_search_result);
		mBack.setVisibility(View.VISIBLE);

		mBack.setOnClickListener(new BetaProductListBackClickListener(this));


		Log.i("ProductList", "initTabView");

		salesRadio = (RadioButton) findViewById(R.id.search_product_sales);
		priceLayout = (RelativeLayout) findViewById(R.id.search_product_price);

		priceText = (TextView) findViewById(R.id.search_product_price_tv);
		priceUpArrow = (ImageView) findViewById(R.id.search_product_price_image_up);
		priceDownArrow = (ImageView) findViewById(R.id.search_product_price_image_down);
		timeRadio = (RadioButton) findViewById(R.id.search_product_time);

		salesRadio.setOnClickListener(new BetaProductListSellNumSortListener(this));
		priceLayout.setOnClickListener(new BetaProductListPriceSortListener(this));
		timeRadio.setOnClickListener(new BetaProductListTimeSortListener(this));


		Log.i("ProductList", "initProductListView");
		adapter = new ProductListAdapter(this, products);
		footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.listview_foot_more);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);
		listView = (PullToRefreshListView) findViewById(R.id.frame_listview_product);
		// Pull-to-refresh is turned off; the footer shows the load state instead.
		listView.setHasPullToRefresh(false);
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);


		listView.setOnItemClickListener(new BetaProductListItemClickListener(this));

		listView.setOnScrollListener(new BetaProductListScrollListener(this));


		loadFirstPage();


	}

}
