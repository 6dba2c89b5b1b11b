/*
 * Screen for entering a new delivery address. onCreate wires the save and back buttons and the
 * three region inputs to listener objects that receive this activity. The province, city and
 * district lists and the selected IDs are kept in package-visible fields for those listeners to
 * read and fill. saveAddress shows a progress dialog and posts the Address with the logged-in
 * userId through the shared ApiHelper. addAddressSuccess and onHttpError both send an empty
 * message to AddressAddHandler; addAddressSuccess then toasts the outcome and closes the screen.
 */
package com.veldania.flymall.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.veldania.flymall.AppContext;
import com.veldania.flymall.api.ApiHelper;
import com.veldania.flymall.api.HttpCallback;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.Address;
import com.veldania.flymall.model.Area;
import com.veldania.flymall.util.StringUtils2;
import com.veldania.flymall237.R;

import java.util.ArrayList;
import java.util.List;

public class AddressAddActivity extends BaseActivity implements HttpCallback {
	
	private AppContext appContext;	// 全局Context
	
	ProgressDialog progressDialog;
	
	/**
	 * Logged-in user ID, read once in onCreate and sent with the new address.
	 */
	long userId;

	// 地址项
	Address address;
	
	// 地址列表
	List<Area> provinces = new ArrayList<Area>();
	
	// 城市列表
	List<Area> cities = new ArrayList<Area>();
	
	// 县区列表
	List<Area> areas = new ArrayList<Area>();
	
	// 所在地区EditText
	EditText provinceInput, cityInput, areaInput;

	// 标题按钮
	private Button saveButton, backButton;
	// 当前选中省份ID
	long provinceId = 0;
	/**
	 * Both IDs start at 0 until a selection assigns them.
	 */
	long cityId = 0;
	
	ApiHelper http;
	
	// 特定区域
	String[] regionNames = { "北京", "天津", "上海", "重庆" };
	
	/**
	 * 向handler发送空消息
	 */
	private void sendRefreshMessage() {
		handler.sendEmptyMessage(0);
	}
	
	/**
	 * Created when the fields are initialised, so sendRefreshMessage works from any callback after
	 * construction.
	 */
	private Handler handler = new AddressAddHandler(this);

	/**
	 * 显示保存提示并提交新地址
	 */
	static void saveAddress(AddressAddActivity activity, Address address) {
		// The dialog is built once and reused; later saves only reset its message and show it
		// again. Back cancels it, but a touch outside does not.
		if (activity.progressDialog == null) {
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setIndeterminate(true);
			activity.progressDialog.setMessage("正在保存数据，请稍后...");
			activity.progressDialog.setCancelable(true);
			activity.progressDialog.setCanceledOnTouchOutside(false);
			activity.progressDialog.show();
		} else {
			activity.progressDialog.setMessage("正在保存数据，请稍后...");
			activity.progressDialog.show();
		}
		activity.http = activity.getHttp();
		// The Address is serialised to a JSON string and parsed back into a JSONObject, so only
		// the bean properties fastjson serialises are sent.
		activity.http.addAddress(activity.userId, JSON.parseObject(JSON.toJSONString(address)));
	}

	/**
	 * 是否特定区域
	 */
	static boolean isInRegionList(AddressAddActivity activity, String name) {
		// Exact match against the four names in regionNames; a null name throws
		// NullPointerException.
		for(int i=0; i<activity.regionNames.length; i++) {
			if(name.equals(activity.regionNames[i])){
				return true;
			}
		}
		return false;
	}

	/**
	 * 特定区域转换为城市全名
	 */
	static String toFullCityName(String name) {
		// Each of the four region names maps to its full city name; any other input, null
		// included, returns null.
		if("北京".equals(name)){
			return "北京市";
		}
		if("天津".equals(name)){
			return "天津市";
		}
		if("上海".equals(name)){
			return "上海市";
		}
		if("重庆".equals(name)){
			return "重庆市";
		}
		return null;
	}

	/**
	 * 隐藏软键盘
	 */
	static void hideSoftInput(AddressAddActivity activity) {
		InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focusView = activity.getCurrentFocus();
		if (focusView != null) {
			// HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen;
			// nothing happens when no view has focus.
			inputManager.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * API请求失败
	 */
	@Override
	public final void onHttpError(String status) {
		sendRefreshMessage();
	}
	
	/**
	 * 
	 * 添加地址
	 * 
	 * */
	public void addAddressSuccess(String result) {
		sendRefreshMessage();
		// Success needs a non-empty result that parses above 0. For example, "3" gives 操作成功 and
		// "0" gives 操作失败, while a non-numeric string makes Integer.valueOf throw before the toast.
		UIHelper.showToastMessage(this, StringUtils2.isNotEmpty(result)
				&& Integer.valueOf(result) > 0 ? "操作成功！" : "操作失败！");
		// Closes the screen whatever the outcome.
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.address_add);
		appContext = (AppContext)getApplication();
		if (!appContext.isNetworkConnected())
			UIHelper.showToast(this, R.string.network_not_connected);
		userId = AppContext.getInstance().getLoginUid();
		address = new Address();
		
		// 标题
		TextView titleName = (TextView) findViewById(R.id.main_head_title);
		saveButton = (Button) findViewById(R.id.address_save_btn);
		backButton = (Button) findViewById(R.id.head_back_btn);
		saveButton.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.VISIBLE);
		titleName.setText(R.string.address_add_title);
		saveButton.setOnClickListener(new AddressSaveListener(this));
		backButton.setOnClickListener(new AddressBackClickListener(this));
		
		// 地址
		provinceInput = (EditText) findViewById(R.id.address_add_province);
		cityInput = (EditText) findViewById(R.id.address_add_city);
		areaInput = (EditText) findViewById(R.id.address_add_area);
		provinceInput.setOnClickListener(new AddressAddProvinceClickListener(this));
		cityInput.setOnClickListener(new AddressAddCityButtonListener(this));
		areaInput.setOnClickListener(new AddressAddAreaButtonListener(this));
	}
}
