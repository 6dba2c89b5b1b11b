/*
 * Lists the logged-in user's delivery addresses and lets the user add, edit, delete them or make
 * one the default. onResume calls loadAddresses each time the screen comes back, so the list
 * refreshes after the add or edit screens close. getAddressDataSuccess then refills the adapter or
 * shows the empty view. deleteAddress and setDefaultAddress each show a dialog and send a request;
 * their success methods dismiss it and reload on a positive result. The listener objects built in
 * onCreate receive this activity.
 */
package com.veldania.flymall.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.flymall.AppContext;
import com.veldania.flymall.adapter.AddressAdapter;
import com.veldania.flymall.api.ApiHelper;
import com.veldania.flymall.api.HttpCallback;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.Address;
import com.veldania.flymall.util.StringUtils2;
import com.veldania.flymall237.R;

import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends BaseActivity implements HttpCallback {
	
	private AppContext appContext;	// 全局Context

	/**
	 * Reassigned by each load, delete and set-default call; the result methods and onHttpError
	 * dismiss whichever dialog is current.
	 */
	ProgressDialog progressDialog;
	
	private ListView listView;
	private AddressAdapter adapter;
	private LinearLayout emptyView;
	/**
	 * Starts as the list handed to the adapter in onCreate and is replaced by each list received
	 * in getAddressDataSuccess.
	 */
	List<Address> addresses;
	long selectedId;
	private long userId;
	
	Address selectedAddress;
	
	// 来源标识
	int type;
	
	ApiHelper http;
	
	/**
	 * 加载收货地址
	 */
	private void loadAddresses(long userId) {
		progressDialog = ProgressDialog.show(this, null, "正在加载数据，请稍后...");
		// Cleared before the request so old entries are not kept while the new list loads.
		addresses.clear();// 注意清理数据
		http = getHttp();
		http.getAddressData(userId);
	}

	/**
	 * 显示删除提示并删除地址
	 */
	static void deleteAddress(AddressListActivity activity, long addressId) {
		// Each call creates a new dialog and stores it, replacing any earlier reference.
		activity.progressDialog = ProgressDialog.show(activity, null, "正在删除数据，请稍后...");
		activity.http = activity.getHttp();
		activity.http.delAddress(addressId);
	}

	/**
	 * 打开地址编辑界面
	 */
	static void editAddress(AddressListActivity activity, Address address) {
		Intent intent = new Intent();
		// The key "address" must match what AddressEditActivity reads, and Address must be
		// Serializable.
		intent.putExtra("address", address);
		intent.setClass(activity, AddressEditActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * 显示设置提示并设为默认地址
	 */
	static void setDefaultAddress(AddressListActivity activity, long addressId) {
		activity.progressDialog = ProgressDialog.show(activity, null, "正在设置地址，请稍后...");
		activity.http = activity.getHttp();
		activity.http.setDefaultAddress(addressId);
	}

	/**
	 * 打开添加地址界面
	 */
	static void openAddAddress(AddressListActivity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, AddressAddActivity.class);
		activity.startActivity(intent);
	}
	
	/**
	 * API请求失败
	 */
	@Override
	public final void onHttpError(String status) {
		// 关闭对话框
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 删除地址
	 */
	public void delAddressSuccess(String result) {
		// 关闭对话框
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		String confirm;
		// A positive integer reply counts as success: "1" reloads the list, while "0" only toasts
		// failure. A non-numeric reply throws from Integer.valueOf. The reload opens its own
		// loading dialog after this one is dismissed.
		if(StringUtils2.isNotEmpty(result) && Integer.valueOf(result)>0){
			confirm = "操作成功！";
			loadAddresses(userId);
			// reload
		}else{
			confirm = "操作失败！";
		}
		UIHelper.showToastMessage(this, confirm);
	}
	
	/**
	 * 收货地址列表
	 */
	public void getAddressDataSuccess(List<Address> items) {
		// 关闭加载提示
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// 清空数据
		if(adapter.getCount() != 0) {
			adapter.clear();
		}
		// 判断是否有数据
		if (items.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			// 取得列表数据
			this.addresses = items;
			// Items are added to the adapter one by one, then a single notifyDataSetChanged
			// refreshes the view.
			for (Address item : items) {
				adapter.add(item);
			}
			adapter.notifyDataSetChanged();
		} else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("AddressList", "onCreate");
		super.onCreate(savedInstanceState);

		setContentView(R.layout.address_list);
		appContext = (AppContext)getApplication();
		if (!appContext.isNetworkConnected())
			UIHelper.showToast(this, R.string.network_not_connected);
		// Source marker from the caller; 0 when the extra is absent.
		type = getIntent().getIntExtra("type", 0);
		userId = appContext.getLoginUid();
		// 标题
		TextView titleName = (TextView) findViewById(R.id.main_head_title);
		Button addButton = (Button) findViewById(R.id.address_add_btn);
		Button backButton = (Button) findViewById(R.id.head_back_btn);
		
		addButton.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.VISIBLE);
		
		titleName.setText(R.string.address_list_title);
		addButton.setOnClickListener(new AddressListClickListener(this));
		backButton.setOnClickListener(new AddressListBackClickListener(this));

		this.listView = ((ListView) findViewById(R.id.address_listView));
		this.emptyView = ((LinearLayout) findViewById(R.id.address_empty_list));
		this.addresses = new ArrayList<Address>();
		// The adapter receives the addresses list created just above.
		this.adapter = new AddressAdapter(this, addresses);		

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AddressListItemClickListener(this));
	}

	/**
	 * 按返回键时设置返回结果并关闭
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns RESULT_OK with the starting Intent unchanged. The method returns false for
		// every key, back included, even after finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {		
			Intent data = getIntent();
			setResult(RESULT_OK, data);
			finish();
		}
		return false;
	}
	
	/**
	 * 返回后刷新
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate as well as on each return, so the first load also happens here.
		loadAddresses(userId);
	}

	public void setDefaultAddressSuccess(String result) {
		// 关闭对话框
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		String confirm;
		// Same rule as delete: a reply parsing above 0 reloads, and anything else shows failure.
		if(StringUtils2.isNotEmpty(result) && Integer.valueOf(result)>0){
			confirm = "操作成功！";
			// reload
			loadAddresses(userId);
		}else{
			confirm = "操作失败！";
		}
		UIHelper.showToastMessage(this, confirm);
	}

	
}
