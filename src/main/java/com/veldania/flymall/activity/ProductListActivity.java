/*
 * Shows a paged list of products found either by keyword or by category, both read from the
 * launching intent. onCreate picks the mode (a category id of -1 means keyword search), wires the
 * header, the sort tabs and the list, then requests the first page from offset 0. Each request
 * builds a new ApiHelper with this activity as its callback, so answers arrive in
 * loadLvProductDataSuccess or onHttpError. Those callbacks append to the shared products list, add
 * to loadedCount, and set the list view's tag and footer text to record the paging state.
 * sortOrder and attributes are read again on every load, and a filter returned through
 * onActivityResult clears this state with reset() before reloading.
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

public class ProductListActivity extends BaseActivity implements HttpCallback {

	private AppContext appContext;

	RadioButton salesTab;

	RelativeLayout priceTab;

	TextView priceText;

	ImageView priceArrowUp;

	ImageView priceArrowDown;

	RadioButton timeTab;

	PullToRefreshListView productListView;

	private ProductListAdapter adapter;

	View footerView;
	TextView footerText;
	ProgressBar footerProgress;

	ProgressDialog progressDialog;
	/**
	 * Stays null until a filter screen returns "attrsList"; loadProducts sends an empty list in
	 * its place.
	 */
	List<AttrGroup> attributes = null;

	/**
	 * Sent unchanged as the sort argument of every request; updatePriceTab styles the price tab
	 * only for "mobilePrice asc" and "mobilePrice desc", so this default leaves its arrows hidden.
	 */
	String sortOrder = "sellNum desc";

	// 0：关键字搜索，1：分类搜索
	private int searchMode = 0;

	private String keyword;
	/**
	 * Holds the intent's "cate_id", or -1 when it is absent, and that -1 is what selects keyword
	 * mode.
	 */
	Long cateId;

	private ApiHelper dataLoader;

	// 已加载的商品数量
	int loadedCount;

	/**
	 * Does not notify the adapter, so the old rows stay on screen until the next success callback
	 * calls notifyDataSetChanged; always follow it with a load.
	 */
	final void reset() {
		loadedCount = 0;
		products.clear();
	}

	/**
	 * Handed to the adapter in onCreate; only loadLvProductDataSuccess appends to it, while
	 * reset() and an empty first page clear it.
	 */
	List<ProductItem> products = new ArrayList<ProductItem>();

	/**
	 * The offset is passed through as given and the page size is fixed at 10, the same number
	 * loadLvProductDataSuccess compares a page against to decide whether more remain.
	 */
	void loadProducts(int offset) {
		if (searchMode == 0) {
			Log.i("ProductList", "loadLvProductDataByKeyWord");
			// A new helper is made for each request, and it reports back to this activity through
			// the HttpCallback methods.
			dataLoader = new ApiHelper(this);
			dataLoader.init();

			String sort = sortOrder;
			Log.e("ProductList","kkk"+keyword);
			dataLoader.loadLvProductDataByKeyWord(keyword, 10,
					offset, sort);
		} else if (1 == searchMode) {
			Log.i("ProductList", "loadLvProductDataByCategory");
			dataLoader = new ApiHelper(this);
			dataLoader.init();
            // A category request never gets null: with no filter chosen yet it receives an empty
            // attribute list.
            List<AttrGroup> list=attributes;
            if(attributes==null){
                list=new ArrayList<AttrGroup>();
            }
			String sort = sortOrder;
			dataLoader.loadLvProductDataByCategory(cateId, list,
					10, offset, sort);
		}
	}

	/**
	 * Decodes the drawable and sets a copy turned 180 degrees, so the same arrow resource can be
	 * shown pointing the other way.
	 */
	final void setRotatedImage(ImageView itemImage, int resourceId) {
		Bitmap bmpOriginal = BitmapFactory.decodeResource(getResources(),
				resourceId);
		int width = bmpOriginal.getWidth();
		int height = bmpOriginal.getHeight();

		Matrix matrix = new Matrix();

		matrix.postRotate(180);

		itemImage.setImageBitmap(null);
		itemImage.setImageBitmap(Bitmap.createBitmap(bmpOriginal, 0, 0, width,
				height, matrix, true));
	}

	/**
	 * Always starts from offset 0; onActivityResult calls reset() first, while in onCreate the
	 * list is still empty.
	 */
	final void initProductListData() {
		Log.i("ProductList", "initProductListViewData");
		loadProducts(0);
	}

	// 根据排序方式更新价格标签的样式
	static void updatePriceTab(ProductListActivity activity, String sort) {
		// For ascending price both arrows are rotated copies made by setRotatedImage, and the up
		// arrow gets the selected image. For descending price the drawables are set unrotated,
		// with the down arrow selected. Any other sort restores the plain tab background and text
		// colour and hides both arrows.
		if ("mobilePrice asc".equals(sort)) {
			activity.priceTab.setBackgroundResource(R.drawable.tabbar_middle_click_bg);
			activity.priceText.setTextColor(activity.getResources().getColor(R.color.frame_button_text_select));
			activity.setRotatedImage(activity.priceArrowUp, R.drawable.tab_arrow_selected);
			activity.setRotatedImage(activity.priceArrowDown, R.drawable.tab_arrow);
			activity.priceArrowUp.setVisibility(View.VISIBLE);
			activity.priceArrowDown.setVisibility(View.VISIBLE);
		} else if ("mobilePrice desc".equals(sort)) {
			activity.priceTab.setBackgroundResource(R.drawable.tabbar_middle_click_bg);
			activity.priceText.setTextColor(activity.getResources().getColor(R.color.frame_button_text_select));
			activity.priceArrowUp.setImageDrawable(activity.getResources().getDrawable(R.drawable.tab_arrow));
			activity.priceArrowDown.setImageDrawable(activity.getResources().getDrawable(R.drawable.tab_arrow_selected));
			activity.priceArrowUp.setVisibility(View.VISIBLE);
			activity.priceArrowDown.setVisibility(View.VISIBLE);
		} else {
			activity.priceTab.setBackgroundResource(R.drawable.tabbar_bg);
			activity.priceText.setTextColor(activity.getResources().getColor(R.color.text_color_ff4a4a4a));
			activity.priceArrowUp.setVisibility(View.GONE);
			activity.priceArrowDown.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the server-error text in the footer and hides its spinner; loadedCount, products and
	 * the list's tag stay as they were.
	 */
	@Override
	public final void onHttpError(String message) {
		if (progressDialog != null)
			progressDialog.dismiss();
		Log.i("ProductList",
				" onHttpError::::: comment onHttpError: " + message);
		footerText.setText(R.string.server_exception_error);
		footerProgress.setVisibility(View.GONE);
	}

	/**
	 * Traced with pages of 10 and then 4: the first sets loadedCount to 10, tag 1 and the "load
	 * more" text, and the second sets loadedCount to 14, tag 3 and the "load full" text. When the
	 * first page is empty, the list is cleared and a toast is shown, then tag 3 is set, and
	 * finally the empty-adapter check replaces it with tag 4 and the empty text.
	 */
	public void loadLvProductDataSuccess(List<ProductItem> result) {
		if (progressDialog != null)
			progressDialog.dismiss();
		Log.i("ProductList", "loadLvProductDataSuccess");
		// The empty-state handling runs only when nothing has been loaded yet; an empty later page
		// just falls through and marks the list full.
		if (result == null || result.isEmpty()) {
			if (loadedCount == 0) {
				products.clear();
				adapter.notifyDataSetChanged();
				footerText.setText(R.string.load_empty);
				footerProgress.setVisibility(View.GONE);
				UIHelper.showToast(this, R.string.load_empty);
			}
		}

		// A null result counts as an empty one.
		int resultSize = result == null ? 0 : result.size();

		if (resultSize >= 0) {
			loadedCount += resultSize;
			if (resultSize > 0) {
				products.addAll(result);
			}
			// A short page means the server has no more, so the list is marked full (tag 3).
			if (resultSize < 10) {
				productListView
						.setTag(3);
				adapter.notifyDataSetChanged();
				footerText.setText(R.string.load_full);
			} else if (resultSize == 10) {
				productListView
						.setTag(1);
				adapter.notifyDataSetChanged();
				footerText.setText(R.string.load_more);
			}
		} else if (resultSize == -1) {
			productListView
					.setTag(1);
			adapter.notifyDataSetChanged();
			footerText.setText(R.string.load_error);
			((ErrorHandler) (Object) result).showErrorToast(this);
		}
		// Checked last, so an empty adapter always ends in tag 4 with the empty text, whatever the
		// branches above set.
		if (adapter.getCount() == 0) {
			this.productListView
					.setTag(4);
			footerText.setText(R.string.load_empty);
		}
		// Runs on every success path, so the spinner is hidden and the list leaves its refreshing
		// state even when nothing was added.
		footerProgress.setVisibility(View.GONE);
		productListView.onRefreshComplete();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("ProductList", "onActivityResult");
		// Only a result carrying "attrsList" triggers a reload (a screen left without a result gives
		// no data). It replaces the filter and restarts from offset 0 after reset().
		if (data != null && data.hasExtra("attrsList")) {
			// Unchecked cast: the extra must be a serialized List of AttrGroup, or later use of
			// the list fails.
			this.attributes = (List<AttrGroup>) data
					.getSerializableExtra("attrsList");
			this.reset();
			initProductListData();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i("ProductList", "onCreate");
		super.onCreate(savedInstanceState);

		setContentView(R.layout.product_list);

		appContext = (AppContext) getApplication();

		// Being offline only shows a toast; the first load below still runs and its failure
		// arrives through onHttpError.
		if (!appContext.isNetworkConnected()) {
			UIHelper.showToast(ProductListActivity.this,
					R.string.network_not_connected);
		}

		Intent intent = getIntent();
		keyword = intent.getStringExtra("k");
		cateId = intent.getLongExtra("cate_id", -1);

		Log.i("ProductList", "intent[ keyword::::" + keyword + "cid::::"
				+ cateId + " ]");

		if (cateId == -1) {
			searchMode = 0;
		} else {
			searchMode = 1;
		}

		Log.i("ProductList", "initHeadView");
		TextView listTitle = (TextView) this.findViewById(R.id.main_head_title);
		Button goBackBtn = (Button) this.findViewById(R.id.head_back_btn);
		listTitle.setText(R.string.frame_title_search_result);
		goBackBtn.setVisibility(View.VISIBLE);
		goBackBtn.setOnClickListener(new ProductListBackListener(this));

		// The filter button is shown only in category mode, because loadProducts sends attributes
		// only with category requests.
		if (searchMode == 1) {
			Button topFrightBtn = (Button) findViewById(R.id.head_right_btn);
			topFrightBtn.setVisibility(View.VISIBLE);
			topFrightBtn
					.setOnClickListener(new ProductListFilterClickListener(this));
		}

		Log.i("ProductList", "initTabView");
		salesTab = (RadioButton) this.findViewById(R.id.search_product_sales);
		priceTab = (RelativeLayout) this
				.findViewById(R.id.search_product_price);
		priceText = (TextView) this.findViewById(R.id.search_product_price_tv);
		priceArrowUp = (ImageView) this
				.findViewById(R.id.search_product_price_image_up);
		priceArrowDown = (ImageView) this
				.findViewById(R.id.search_product_price_image_down);

		timeTab = (RadioButton) this.findViewById(R.id.search_product_time);

		salesTab.setOnClickListener(new ProductListSalesSortListener(this));

		priceTab.setOnClickListener(new ProductListPriceSortListener(this));

		timeTab.setOnClickListener(new ProductListTimeSortListener(this));

		Log.i("ProductList", "initProductListView");
		adapter = new ProductListAdapter(this, products);

		// Inflated with no parent and then added as the list footer; footerText and footerProgress
		// are the views every callback updates.
		footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
		footerText = (TextView) footerView
				.findViewById(R.id.listview_foot_more);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.listview_foot_progress);

		productListView = (PullToRefreshListView) this
				.findViewById(R.id.frame_listview_product);
		// Pull-to-refresh is turned off, so the list changes only through the loads this activity
		// starts.
		productListView.setHasPullToRefresh(false);
		productListView.addFooterView(footerView);
		productListView.setAdapter(adapter);
		productListView
				.setOnItemClickListener(new ProductListItemClickListener(this));
		productListView
				.setOnScrollListener(new ProductListScrollListener(this));
		initProductListData();
	}
}
