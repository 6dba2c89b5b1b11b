/*
 * Shows one order's details and lets the user pay for it. onCreate reads order_id, shows a loading
 * dialog, wires the title bar and the item list, then loadOrderDetail requests the order, or
 * finishes when no user is logged in. getOrderDetailSuccess fills the fields, keeps the order's sn
 * and refills orderItems, the list shared with the adapter. The pay button asks for Alipay info by
 * that sn; getAliPayInfoSuccess hands it to UIHelper and reloads the order, and paySuccess hides
 * the button.
 */
package com.veldania.flymall.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldania.flymall.AppContext;
import com.veldania.flymall.PayListener;
import com.veldania.flymall.adapter.OrderDetailAdapter;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.api.ApiHelper;
import com.veldania.flymall.api.HttpCallback;
import com.veldania.flymall.model.Address;
import com.veldania.flymall.model.Order;
import com.veldania.flymall.model.OrderItem;
import com.veldania.flymall.util.PriceFormatter;
import com.veldania.flymall.util.StringUtils2;
import com.veldania.flymall237.R;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener, HttpCallback, PayListener {
	
	TextView titleText;
	Button backButton;
	Button payButton;
	ListView orderListView;
    private ProgressDialog progressDialog;

	private ApiHelper httpRequest;
	private AppContext appContext;
	private OrderDetailAdapter orderAdapter;
	/**
	 * 0 when the intent carries no order_id; sent unchanged to getOrderDetail.
	 */
	long orderId = 0;
	/**
	 * Set from each detail reply; the pay button's request uses this sn rather than orderId.
	 */
	String orderSn = "";
	/**
	 * The adapter is built on this very list, so replies mutate it in place with clear and addAll
	 * instead of assigning a new list.
	 */
	List<OrderItem> orderItems = new ArrayList<OrderItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("Order", "onCreate");

        progressDialog = ProgressDialog.show(this,null,getString(R.string.click_loading));
		
		Intent intent = getIntent();
		orderId = intent.getLongExtra("order_id", 0);

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.order_detail);		
		
		titleText = (TextView) findViewById(R.id.main_head_title);
		titleText.setText(R.string.order_detail_title);

		backButton = (Button) findViewById(R.id.head_back_btn);
		backButton.setVisibility(Button.VISIBLE);
		backButton.setOnClickListener(this);

		payButton = (Button) findViewById(R.id.head_right_btn);
		payButton.setText(R.string.order_detail_pay);
		payButton.setOnClickListener(this);

		orderListView = (ListView) findViewById(R.id.order_detail_list);
		
		orderAdapter = new OrderDetailAdapter(this, orderItems);
		orderListView.setAdapter(orderAdapter);

		loadOrderDetail();

	}

	/**
	 * Builds a fresh ApiHelper and calls init on each load instead of using getHttp(); it also
	 * sets appContext, which onClick reads later.
	 */
	private void loadOrderDetail() {
		appContext = AppContext.getInstance();		
		boolean isLoggedIn = appContext.isLoggedIn();
		if (isLoggedIn){
			httpRequest = new ApiHelper(this);
			httpRequest.init();
			httpRequest.getOrderDetail(orderId);
		}
		else {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}


	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.head_back_btn) {
			finish();
		}
		else if (v.getId() == R.id.head_right_btn){
			boolean connectedTest = appContext.isNetworkConnected();
			if (!connectedTest) {
				UIHelper.showToast(OrderDetailActivity.this, R.string.network_not_connected);
			}
			else {
				// The pay request goes through the shared getHttp() helper, unlike the detail load
				// above.
				httpRequest = this.getHttp();
				httpRequest.getAliPayInfo(orderSn);
			}
		}
		else if (v.getId() == R.id.main_footbar_home){
			Intent intent = new Intent(OrderDetailActivity.this, MainActivity.class);
			startActivity(intent);
		}
	}


	@Override
	public void onHttpError(String e) {
		if (progressDialog != null){
			progressDialog.dismiss();
		}
	}

	public void getAliPayInfoSuccess(JSONObject httpparams) {
		 progressDialog.dismiss();
		  UIHelper.getPayInfoSuccess(this, this, httpparams);
		  // The order is fetched again after the pay info is handed on, so the screen is refilled
		  // from the server's reply.
		  loadOrderDetail();

	}

	@SuppressLint("SimpleDateFormat")
	public void getOrderDetailSuccess(JSONObject httpparams) {
        progressDialog.dismiss();
        // A null reply only dismisses the dialog; every field keeps what it showed before.
        if (httpparams != null) {
			try {	
				String result = httpparams.toJSONString();
				// The JSONObject is turned back into text so fastjson can map it onto the Order
				// bean.
				Order order = JSON.parseObject(result, Order.class);
				orderSn = order.getSn();
				// This is the only place the pay button is shown; a false canpay leaves its
				// current visibility as it is.
				if (order.isCanpay()){
					payButton.setVisibility(View.VISIBLE);
				}
				TextView txtView = (TextView) findViewById(R.id.order_detail_amount_value);
				txtView.setText(PriceFormatter.formatPrice(order.getAmount()));
				// The text is built as HTML because Html.fromHtml renders it below. With free
				// freight and a zero ship amount, the grey font span carries the 满…免邮 note and
				// also the closing bracket; otherwise a bare ")" closes it.
				String ship = " (" + order.getShipt() + "：" + PriceFormatter.formatPrice(order.getShipa());
				if (order.isFreeFreight() && order.getShipa() == 0) {
					ship += "<font color=\"#4a4a4a\">" + "  满" + PriceFormatter.formatAmount(order.getFreight_act_amount()) + "免邮" + ")</font>";
				}
				else {
					ship += ")";
				}
				txtView = (TextView) findViewById(R.id.order_detail_ship);
				txtView.setText(Html.fromHtml(ship));
				txtView = (TextView) findViewById(R.id.order_detail_order_sn_value);
				txtView.setText(order.getSn());
				txtView = (TextView) findViewById(R.id.order_detail_create_time_value);
				txtView.setText(StringUtils2.formatDateTime(order.getTime()));
				Address address = order.getAddress();
				if (address != null){
					txtView = (TextView) findViewById(R.id.order_detail_receiver_value);
					txtView.setText(address.getName());
					txtView = (TextView) findViewById(R.id.order_detail_address_value);
					String line = address.getAddress();
					txtView.setText(line);
				}
				// Invoice and coupon rows are only ever made visible here, for flag value 1; other
				// values leave them as the layout set them.
				if (order.getHas_invoice() == 1){
					TextView invoice_title_value = (TextView) findViewById(R.id.order_detail_invoice_title_value);
					TextView invoice_content_value = (TextView) findViewById(R.id.order_detail_invoice_content_value);
					invoice_title_value.setText(order.getInvoice_title());
					invoice_content_value.setText(order.getInvoice_content());
					findViewById(R.id.order_detail_invoice_type).setVisibility(View.VISIBLE);
					findViewById(R.id.order_detail_invoice_title).setVisibility(View.VISIBLE);
					findViewById(R.id.order_detail_invoice_content).setVisibility(View.VISIBLE);
				}
				if (order.getUse_counpon() == 1){
					String coupon = PriceFormatter.formatPrice(order.getCoupon_amount()) + "(满" +
							PriceFormatter.formatPrice(order.getLower_amount()) + "使用)";
					txtView = (TextView) findViewById(R.id.order_detail_coupon_value);
					txtView.setText(coupon);
					findViewById(R.id.order_detail_coupon).setVisibility(View.VISIBLE);
				}
				orderItems.clear();
				if(order.getItems()!=null && order.getItems().size()>0) {
					orderItems.addAll(order.getItems());
				}
				orderAdapter.notifyDataSetChanged();
				// Runs after notifyDataSetChanged so the list height is computed from the new
				// rows.
				UIHelper.fitListViewHeight(orderListView);
			} catch (Exception e) {
				Log.e("OrderDetailActivity", "getOrderDetailSuccess", e);
				UIHelper.showToast(this, R.string.xml_parser_failed);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The pay result intent goes to UIHelper together with this screen's pay button and this
		// activity as the pay listener.
		UIHelper.handlePayResult(data, payButton, this);
	}

	@Override
	public void paySuccess() {
        // Dismissing the dialog and hiding the button keeps the paid order from being paid again
        // from this screen.
        progressDialog.dismiss();
		payButton.setVisibility(View.GONE);
	}

}
