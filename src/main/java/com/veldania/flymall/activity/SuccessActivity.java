/*
 * Order confirmation screen: it shows the serial number, formatted amount and payment method of
 * the OrderPayment passed as the "orderResult" extra. It offers an online pay button when payment
 * is still due. A tap on that button asks for payment info by the order's serial number.
 * getAliPayInfoSuccess hands the returned parameters to UIHelper, with this activity as the
 * PayListener. The intent returned to onActivityResult goes to UIHelper.handlePayResult together
 * with the pay button.
 */
package com.veldania.flymall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.veldania.flymall.AppContext;
import com.veldania.flymall.PayListener;
import com.veldania.flymall.api.HttpCallback;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.OrderPayment;
import com.veldania.flymall.util.PriceFormatter;
import com.veldania.flymall237.R;

/**
 * <strong>订单成功界面</strong><br>
 * 提交结算时的订单详情界面。如果所选支付方式属于在线支付，则可以在该界面继续完成支付。
 * <ul>
 * 实现接口:<br>
 * <li>{@link com.veldania.flymall.api.HttpCallback} -
 * 网络请求回调函数，客户端发起请求后，网络返回后调用</li>
 * </ul>
 * 
 */
public class SuccessActivity extends BaseActivity implements View.OnClickListener,
		HttpCallback, PayListener {
	private OrderPayment order;
	Button payButton;

	@Override
	public final void onHttpError(String methodName) {
		Log.i("SuccessActivity", "onHttpError:::::methodName:::::" + methodName);
	}

	public void getAliPayInfoSuccess(JSONObject params) {
		UIHelper.getPayInfoSuccess(this, this, params);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request and result codes are not checked; every result is forwarded.
		UIHelper.handlePayResult(data, payButton, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.online_pay_btn:
			boolean network = AppContext.getInstance().isNetworkConnected();

			// Without a connection, a toast is shown and no request is made.
			if (!network) {
				UIHelper.showToast(this, R.string.network_not_connected);
				return;
			}

			getHttp().getAliPayInfo(order.getSn());

			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.success);

		Log.i("SuccessActivity", "initHeadView");

		TextView title = (TextView) findViewById(R.id.main_head_title);
		Button confirmBtn = (Button) findViewById(R.id.head_right_btn);

		title.setText(R.string.success_order_head_title);
		confirmBtn.setText(R.string.btn_success);
		confirmBtn.setVisibility(View.VISIBLE);
		confirmBtn
				.setOnClickListener(new SuccessOrderListClickListener(this));

		// The order must be present, because the lines below read it without a null check.
		order = (OrderPayment) getIntent().getSerializableExtra("orderResult");

		TextView sn = (TextView) findViewById(R.id.order_sn);
		TextView amount = (TextView) findViewById(R.id.order_amount);
		TextView payt = (TextView) findViewById(R.id.order_pay);

		payButton = (Button) findViewById(R.id.online_pay_btn);

		sn.setText(order.getSn());

		amount.setText(PriceFormatter.format(order.getAmount()));

		payt.setText(order.getPayt());

		// No online payment is offered when the payment name equals the fixed string literal or
		// when the amount is zero.
		if ("货到付款"
				.equals(order.getPayt())|| order.getAmount() == 0) {
			payButton.setVisibility(View.GONE);
		} else {
			payButton.setVisibility(View.VISIBLE);
		}

		payButton.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void paySuccess() {
		payButton.setVisibility(View.GONE);
	}
}
