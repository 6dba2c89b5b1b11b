/*
 * Shows the user's order list from the server and refreshes it on each return to the screen.
 * loadUnPayOrders and loadAllOrders both request page 1 of 10 with the login uid and session.
 * Their reply reaches loadUserOrderDataSuccess, which swaps the adapter's orders and shows either
 * the list or the empty view. payOrder starts the Alipay flow through UIHelper, and paySuccess and
 * onActivityResult both reload whichever list orderType selects.
 */
package com.veldania.flymall.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.veldania.flymall.AppContext;
import com.veldania.flymall.PayListener;
import com.veldania.flymall.adapter.UserOrderAdapter;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.api.ApiHelper;
import com.veldania.flymall.api.HttpCallback;
import com.veldania.flymall.model.Shipment;
import com.veldania.flymall237.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's orders; "order_type" 0 shows unpaid orders, 1 shows all orders with
 * all/history tabs.
 */
public class OrderListActivity extends BaseActivity implements HttpCallback, PayListener {

    private AppContext appContext;
    private ListView orderListView;
	private UserOrderAdapter orderAdapter;
	private ApiHelper httpRequest;
    private ProgressDialog progressDialog;

	private List<Shipment> orders = new ArrayList<Shipment>();
	/**
	 * From the intent, default 0; only 0 and 1 are handled, and each load method sets it back to
	 * its own value.
	 */
	private int orderType;
	
	String beforeFilter;
	RadioButton historyButton, allButton;
	boolean isNotMember;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        progressDialog = ProgressDialog.show(this,null,getString(R.string.product_loading));
		appContext = AppContext.getInstance();
		Intent intent = getIntent();
		orderType = intent.getIntExtra("order_type", 0);
		if(orderType==0) {
			this.setContentView(R.layout.user_order_unpay);
		} else if(orderType == 1) {
			this.setContentView(R.layout.user_order_all);
		}
		
		isNotMember = intent.getBooleanExtra("isNotMember", false);

        TextView titleText = (TextView) findViewById(R.id.main_head_title);
        Button backButton = (Button) findViewById(R.id.head_back_btn);
		if (orderType == 0){
			titleText.setText(R.string.order_unpay_head_title);
		}
		else if (orderType == 1){
			titleText.setText(R.string.order_all_head_title);
		}
		backButton.setVisibility(Button.VISIBLE);
        backButton.setOnClickListener(new BackClickListener(this));
		
		// The list view id and the adapter's last argument both follow orderType, so each layout's
		// list gets an adapter in the matching mode.
		if (orderType == 0){
			orderListView = (ListView) findViewById(R.id.user_unpay_order_listview);	
			orderAdapter = new UserOrderAdapter(this, orders, 0);
		}
		else if (orderType == 1){
			orderListView = (ListView) findViewById(R.id.user_all_order_listview);
			orderAdapter = new UserOrderAdapter(this, orders, 1);
		}

		orderListView.setAdapter(orderAdapter);
		// The all/history tabs exist only in the all-orders layout, so they are looked up only for
		// type 1.
		if (orderType == 1){
			allButton = (RadioButton) findViewById(R.id.order_all_after);
			allButton.setOnClickListener(new AllTabClickListener(this));
			historyButton = (RadioButton) findViewById(R.id.order_all_before);
			historyButton.setOnClickListener(new HistoryTabClickListener(this));
		}
        orderListView.setOnItemClickListener(new OrderItemClickListener(this));
	}

	/**
	 * The first load happens here rather than in onCreate, and every return to the screen reloads
	 * the list.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (orderType == 0){
            loadUnPayOrders();
		}
		else if (orderType == 1){
			loadAllOrders();
		}
	}
	
	private void loadUnPayOrders() {

        JSONObject params = new JSONObject();
        // Paging values go as strings, and only the first page of 10 is ever requested.
        params.put("pno", "1");
        params.put("ps", "10");
        params.put("hasp", "");
        params.put("uid", appContext.getLoginUid());
        params.put("session", appContext.getSessionId());
        httpRequest = this.getHttp();
        httpRequest.loadUnPayOrderData(params);
        orderType = 0;

	}

	public final void loadAllOrders() {
        JSONObject params = new JSONObject();
        params.put("pno", "1");
        params.put("ps", "10");
        params.put("hasp", "");
        // beforeFilter stays null until a tab is tapped, so the first load sends it null.
        params.put("isbefore", beforeFilter);
        params.put("uid", appContext.getLoginUid());
        params.put("session", appContext.getSessionId());
        httpRequest = this.getHttp();
        httpRequest.loadAllOrderData(params);
        orderType = 1;		
	}

	@Override
	public final void onHttpError(String e) {
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
		Log.i("ProductList", " onHttpError::::: comment onHttpError: " + e);
	}

	/**
	 * Offline, the button found by findViewById is greyed and a toast shown; otherwise Alipay info
	 * is requested for the given order id.
	 */
	public final void payOrder(String orderId) {
		boolean connectedTest = appContext.isNetworkConnected();
		if (!connectedTest) {
			Button payBtn = (Button) findViewById(R.id.order_pay_btn);
			payBtn.setBackgroundResource(R.drawable.btn_gray_title_bar);
			UIHelper.showToast(OrderListActivity.this, R.string.network_not_connected);
		}
		else{
			httpRequest = this.getHttp();
			httpRequest.getAliPayInfo(orderId);
		}

	}

	public void getAliPayInfoSuccess(JSONObject httpparams) {
		UIHelper.getPayInfoSuccess(this, this, httpparams);
	}

    public void loadUserOrderDataSuccess(List<Shipment> msgs) {
        // The dialog is shown once, in onCreate, so only the first reply dismisses it; later
        // reloads run without it.
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        // The adapter's current list is emptied before msgs replaces it; a null or empty msgs
        // hides the list and shows the empty view instead.
        orderAdapter.getOrders().clear();
        orderAdapter.setOrders(msgs);
        orderAdapter.notifyDataSetChanged();
        if (msgs == null || msgs.size() == 0) {
            orderListView.setVisibility(View.GONE);
            findViewById(R.id.order_empty_list).setVisibility(View.VISIBLE);
        } else {
            orderListView.setVisibility(View.VISIBLE);
            findViewById(R.id.order_empty_list).setVisibility(View.GONE);
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// No single pay button belongs to this screen, so null goes in its place.
		UIHelper.handlePayResult(data, null, this);
		// The list shown reloads after any pay result.
		if (orderType == 0){
			loadUnPayOrders();
		}
		else if (orderType == 1){
			loadAllOrders();
		}
	}

	@Override
	public void paySuccess() {
		if (orderType == 0){
			loadUnPayOrders();
		}
		else if (orderType == 1){
			loadAllOrders();
		}
	}
}
