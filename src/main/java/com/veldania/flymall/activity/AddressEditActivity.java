/*
 * Edits an existing delivery address passed in by the starting Intent. onCreate normalises
 * municipality addresses and copies every field into the shared address_add layout. It then looks
 * up the province and city IDs of the stored district in the local AreaDao, so the region
 * listeners start from the current selection. saveAddress sends the changed Address through the
 * shared ApiHelper. updateAddressSuccess and onHttpError both post an empty message to
 * AddressEditHandler; updateAddressSuccess then toasts the outcome and closes the screen.
 */
package com.veldania.flymall.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.veldania.flymall.AppContext;
import com.veldania.flymall.api.ApiHelper;
import com.veldania.flymall.api.HttpCallback;
import com.veldania.flymall.db.AreaDao;
import com.veldania.flymall.db.BaseDao;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.Address;
import com.veldania.flymall.model.Area;
import com.veldania.flymall.util.StringUtils2;
import com.veldania.flymall237.R;

import java.util.ArrayList;
import java.util.List;

public class AddressEditActivity extends BaseActivity implements HttpCallback {
	
	private AppContext appContext;	// 全局Context
	
	/**
	 * Created lazily by saveAddress and reused on later saves.
	 */
	ProgressDialog progressDialog;

	// 地址项
	Address address;
	
	// 地址列表
	List<Area> provinces = new ArrayList<Area>();
	
	// 城市列表
	List<Area> cities = new ArrayList<Area>();
	
	// 县区列表
	List<Area> areas = new ArrayList<Area>();
	
	// 姓名、手机、邮政编码、详细地址EditText
	EditText nameInput, mobileInput, codeInput, detailInput;
	// 所在地区EditText
	EditText provinceInput, cityInput, areaInput;
	
	// 当前选中省份ID
	long provinceId = 0;
	/**
	 * Both stay 0 when no district row matches in onCreate.
	 */
	long cityId = 0;
	
	ApiHelper http;
	
	// 特定区域
	private String[] regionNames = { "北京", "天津", "上海", "重庆" };
	
	/**
	 * 向handler发送空消息
	 */
	private void sendRefreshMessage() {
		handler.sendEmptyMessage(0);
	}
	
	private Handler handler = new AddressEditHandler(this);

	/**
	 * 显示保存提示并提交修改后的地址
	 */
	static void saveAddress(AddressEditActivity activity, Address address) {
		// Same handling as the add screen: the dialog is built once, and later calls only reset
		// its message and show it again.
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
		// No user ID is passed here. The address is serialised to JSON and parsed back into a
		// JSONObject for the request.
		activity.http.updateAddress(JSON.parseObject(JSON.toJSONString(address)));
	}
	
	/**
	 * 是否特定区域
	 */
	final boolean isInRegionList(String address) {
		// A null province throws NullPointerException, so the passed Address must carry a
		// province.
		for(int i=0; i<regionNames.length; i++) {
			if(address.equals(regionNames[i])){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 特定区域转换为城市全名
	 */
	static String toFullCityName(String address) {
		// Maps the four names in regionNames to their full city names and returns null for
		// anything else.
		if("北京".equals(address)){
			return "北京市";
		}
		if("天津".equals(address)){
			return "天津市";
		}
		if("上海".equals(address)){
			return "上海市";
		}
		if("重庆".equals(address)){
			return "重庆市";
		}
		return null;
	}
	
	/**
	 * API请求失败
	 */
	@Override
	public final void onHttpError(String status) {
		sendRefreshMessage();
	}

	/**
	 * 更新地址
	 */
	public void updateAddressSuccess(String result) {
		sendRefreshMessage();
		// Passes only when the reply is a non-empty string parsing to a number above 0; a
		// non-numeric reply throws from Integer.valueOf.
		UIHelper.showToastMessage(this, StringUtils2.isNotEmpty(result)
				&& Integer.valueOf(result) > 0 ? "操作成功！" : "操作失败！");
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The add layout is reused, so every view ID below is an address_add one.
		setContentView(R.layout.address_add);
		appContext = (AppContext)getApplication();
		if (!appContext.isNetworkConnected())
			UIHelper.showToast(this, R.string.network_not_connected);
		// The starting Intent must carry a Serializable Address under "address", as
		// AddressListActivity.editAddress does. Without it the next line throws.
		address = (Address)getIntent().getSerializableExtra("address");
		// For the four region provinces, the stored city moves into area and city becomes the full
		// name: province 上海 with city X becomes city 上海市 and area X. This must run before the
		// inputs are filled and before the district lookup, because both use the remapped values.
		if(isInRegionList(address.getProvince())){
			address.setArea(address.getCity());
			address.setCity(toFullCityName(address.getProvince()));
		}
		// 标题
		TextView titleName = (TextView) findViewById(R.id.main_head_title);
		Button saveButton = (Button) findViewById(R.id.address_save_btn);
		Button backButton = (Button) findViewById(R.id.head_back_btn);
		
		saveButton.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.VISIBLE);
		
		titleName.setText(R.string.address_edit_title);
		saveButton.setOnClickListener(new AddressEditSaveListener(this));
		backButton.setOnClickListener(new AddressEditCancelListener(this));

		nameInput = (EditText) findViewById(R.id.address_add_name);
		mobileInput = (EditText) findViewById(R.id.address_add_mobile);
		codeInput = (EditText) findViewById(R.id.address_add_code);
		provinceInput = (EditText) findViewById(R.id.address_add_province);
		cityInput = (EditText) findViewById(R.id.address_add_city);
		areaInput = (EditText) findViewById(R.id.address_add_area);
		detailInput = (EditText) findViewById(R.id.address_add_address);
		

		nameInput.setText(address.getName());
		mobileInput.setText(address.getMobile());
		codeInput.setText(address.getCode());
		provinceInput.setText(address.getProvince());
		cityInput.setText(address.getCity());
		areaInput.setText(address.getArea());
		detailInput.setText(address.getAddress());
		
		// 地址
		provinceInput = (EditText) findViewById(R.id.address_add_province);
		cityInput = (EditText) findViewById(R.id.address_add_city);
		areaInput = (EditText) findViewById(R.id.address_add_area);
		// The listeners receive this activity so they can read and update the region lists and the
		// selected IDs.
		provinceInput.setOnClickListener(new AddressEditProvinceButtonListener(this));
		cityInput.setOnClickListener(new AddressEditCityButtonListener(this));
		areaInput.setOnClickListener(new AddressEditAreaButtonListener(this));
		// 本地数据库获取地区名获取区县ID; the city is matched too, as a district name may recur in other cities
		String areaName = address.getArea();
		AreaDao areaDao = new AreaDao();
		// The DAO is opened for this one query and closed right after; only the returned list is
		// kept.
		areaDao.open();
		List<Area> items = areaDao.queryAreas(BaseDao.AREA_COLUMNS, "area = ? and city = ?", areaName, address.getCity());
		areaDao.close();
		// Only the first matching row is used. With no rows or a null list, provinceId and cityId
		// keep their initial 0.
		Area area = items!= null && items.size() > 0 ? items.get(0): null;
		if(area!=null){
			provinceId = area.getProvince_id();
			cityId = area.getCity_id();
		}
	}

}
