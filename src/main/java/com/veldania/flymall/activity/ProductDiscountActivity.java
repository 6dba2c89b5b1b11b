/*
 * Shows rebate-activity products in a grid, loaded a page of 10 at a time. onCreate shows a
 * loading dialog, hooks a touch listener to the grid that drives loadCallback, and requests page
 * 0; later pages arrive through loadPage. Each reply reaches getRebateActItemSuccess, which
 * appends the items to the adapter, or on an empty page sets allLoaded so later requests only
 * toast. onHttpError hides both the dialog and the loading footer.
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
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.api.ApiHelper;
import com.veldania.flymall.api.HttpCallback;
import com.veldania.flymall.model.GridScrollListener;
import com.veldania.flymall.model.GridTouchListener;
import com.veldania.flymall.model.ProductItem;
import com.veldania.flymall237.R;

import java.util.List;

public class ProductDiscountActivity extends BaseActivity implements HttpCallback {

	private TextView titleText;

	private Button backButton;

    private LinearLayout loadMoreLayout;
    private GridView gridView;
	PromotionGridAdapter discountAdapter;
	private ProgressDialog progressDialog;

	private ApiHelper httpRequest;
	/**
	 * Set only when a page comes back empty and never reset here, so after that every load just
	 * shows the has_load_all toast.
	 */
	private boolean allLoaded = false;
	/**
	 * loadDiscountItems takes its page as a parameter and does not read this field.
	 */
	public int page = 1;

	GridTouchListener loadMoreTouchListener;

	/**
	 * Created with this at field initialization, before onCreate, and handed to the grid's touch
	 * listener in onCreate.
	 */
	GridScrollListener loadCallback = new ProductDiscountActivityCallback(this);
	
	private void loadDiscountItems(int page) {
		if (!allLoaded) {
			boolean connectedTest = AppContext.getInstance().isNetworkConnected();
			if (!connectedTest) {
				UIHelper.showToast(this, R.string.network_not_connected);
				progressDialog.dismiss();
			}
			else {
				// Page 0 is the first load, already covered by the dialog, so the loading footer
				// appears only for later pages.
				if (page != 0 && !allLoaded){
					loadMoreLayout.setVisibility(View.VISIBLE);				
				}

				httpRequest = new ApiHelper(this);
				httpRequest.init();
				// Requests 10 items for the given page.
				httpRequest.getRebateActItem(10, page);
			}

		}
		else {
			UIHelper.showToast(this, R.string.has_load_all);
		}
	}

	// Lets the load-more callback request a page
	static void loadPage(ProductDiscountActivity activity, int page) {
		activity.loadDiscountItems(page);
	}

	@Override
	public final void onHttpError(String methodName) {
		if (progressDialog != null){
			progressDialog.dismiss();
		}	
		if (loadMoreLayout != null){
			loadMoreLayout.setVisibility(View.GONE);
		}
	}

	public void getRebateActItemSuccess(List<ProductItem> items) {
		 progressDialog.dismiss();
		 loadMoreLayout.setVisibility(View.GONE);
		// A null list changes nothing and leaves allLoaded false, so a later scroll can try again.
		if (items != null){
			if (items.size() > 0){
				discountAdapter.addItems(items);
			}
			else {
				allLoaded = true;
				UIHelper.showToast(this, R.string.has_load_all);
			}
		}
		discountAdapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		// The dialog is dismissed before leaving so its window does not outlive the activity.
		if (progressDialog != null)
			progressDialog.dismiss();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.product_common_list);
        progressDialog = ProgressDialog.show(this, null, getString(R.string.click_loading));

		titleText = (TextView)findViewById(R.id.main_head_title);
		backButton = (Button)findViewById(R.id.head_back_btn);
				
		titleText.setText(R.string.discount_product_text);
		backButton.setVisibility(Button.VISIBLE);
		backButton.setOnClickListener(new ProductDiscountBackListener(this));
			
		loadMoreLayout = (LinearLayout)findViewById(R.id.ll_loading_more);
		gridView = (GridView)findViewById(R.id.gv_promotion_product_list);
		
		loadMoreTouchListener = new GridTouchListener(loadCallback, this, gridView);
		gridView.setOnTouchListener(loadMoreTouchListener);
		
		discountAdapter = new PromotionGridAdapter(this, false);

		gridView.setAdapter(discountAdapter);
        gridView.setOnItemClickListener(new ProductDiscountItemClickListener(this));
        loadDiscountItems(0);
	}
}
