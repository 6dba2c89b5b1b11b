/*
 * Shows company name, address, phone and logo on the about screen, starting from string-resource
 * defaults and replacing them with server data. onCreate shows a loading dialog, fills in the
 * defaults and sends the request through the shared ApiHelper. getAboutUsSuccess parses the JSON
 * reply, downloads the logo and sets the views. onHttpError and a blank reply fall back to
 * updateViews, which uses a logo already stored at logoPath. Each of these paths ends by
 * dismissing loadingDialog.
 */
package com.veldania.flymall.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldania.flymall.AppContext;
import com.veldania.flymall.api.HttpCallback;
import com.veldania.flymall.util.BitmapLoader;
import com.veldania.flymall.util.StringUtils2;
import com.veldania.flymall237.R;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AboutActivity extends BaseActivity implements HttpCallback {
	
	String companyName;
	String companyPhone;
	String companyAddress;
	String companyDesc;
	private String logoUrl;
	Bitmap companyLogo;
	
	// 本地logo图片路径
	static String logoFileName = "logo.jpg";
	/**
	 * Built once when the class loads, so AppContext must already have an instance by the time
	 * this class is first used. The logo is stored under PIC_TEMP_PATH on the external storage.
	 */
	private static String logoPath = Environment.getExternalStorageDirectory() + AppContext.getInstance().getString(R.string.PIC_TEMP_PATH) + logoFileName;
	
	/**
	 * Kept apart from BaseActivity's own loading dialog, so finishLoading in onPause does not
	 * dismiss it; only updateViews and getAboutUsSuccess do.
	 */
	private ProgressDialog loadingDialog = null;

	/**
	 * 初始化界面
	 */
	private void updateViews() {
		((TextView) findViewById(R.id.about_company_name)).setText(companyName);
		((TextView) findViewById(R.id.about_company_address)).setText(companyAddress);
		((TextView) findViewById(R.id.company_phone)).setText(companyPhone);
		// The logo is only set when a file already exists at logoPath; otherwise the image view
		// keeps what the layout gave it.
		File logoFile = new File(logoPath);
		if(logoFile.exists()){
			Bitmap bitmap = BitmapLoader.decodeFile(logoFile);
			((ImageView)findViewById(R.id.app_icon)).setImageBitmap(bitmap);
		}
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * API请求失败
	 */
	@Override
	public final void onHttpError(String status) {
		updateViews();
	}

	/**
	 * 获取服务器端的数据
	 */
	public void getAboutUsSuccess(String result) {
		System.out.println(result);
		// 如果API没有返回结果
		if(StringUtils2.isBlank(result)){
			updateViews();
		} else {
			// Reads the keys company_name, company_phone, company_address, company_logo and
			// company_desc; a missing key gives null, which replaces the resource default.
			JSONObject data = JSON.parseObject(result);
			companyName = data.getString("company_name");
			companyPhone = data.getString("company_phone");
			companyAddress = data.getString("company_address");
			// The returned logo path is appended straight to the WEB_DOMAIN string with no
			// separator added, so the two together must form a full URL.
			logoUrl = getString(R.string.WEB_DOMAIN) + data.getString("company_logo");
			companyDesc = data.getString("company_desc");
			try {
				URL imageUrl = new URL(logoUrl);
				HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
				// Connect timeout of 5000 ms. Any exception from here up to the thread start is
				// caught and dropped, and the text fields below are still set.
				conn.setConnectTimeout(5000);
				conn.setRequestMethod("GET");
				InputStream inStream = conn.getInputStream();//获取到的是图片的输入流
				byte[] data2 = null;
				if (conn.getResponseCode() == 200) {
					//把输入流转换成字节数组
					data2 = BitmapLoader.readBytes(inStream);
				}
				// data2 stays null for any status other than 200, so the image view keeps its
				// current picture.
				if (data2 != null) {
					companyLogo = BitmapFactory.decodeByteArray(data2, 0, data2.length);
					((ImageView)findViewById(R.id.app_icon)).setImageBitmap(companyLogo);
				}
				// Started even when no image was decoded, as long as nothing above threw.
				new SaveBitmapThread(this).start();
			} catch (Exception e) {
			}
			((TextView) findViewById(R.id.about_company_name)).setText(companyName);
			((TextView) findViewById(R.id.about_company_address)).setText(companyAddress);
			((TextView) findViewById(R.id.company_phone)).setText(companyPhone);
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.about);
		// Indeterminate and shown before the request goes out, so each result path has to dismiss
		// it.
		loadingDialog = ProgressDialog.show(AboutActivity.this,
				getString(R.string.more_about), getString(R.string.click_loading), true);
		TextView tvTitle = (TextView) findViewById(R.id.main_head_title);
		tvTitle.setText(R.string.more_about);
		// These resource values are what updateViews shows if the request fails or comes back
		// blank.
		companyName = getString(R.string.company_name);
		companyPhone = getString(R.string.company_phone);
		companyAddress = getString(R.string.company_address);
		companyDesc = getString(R.string.WEB_DOMAIN);
		
		// Sent after the defaults are set, so an early error still has values to display.
		getHttp().getAboutUs();
		
		// 返回
		Button backBtn = (Button) findViewById(R.id.head_back_btn);
		backBtn.setOnClickListener(new AboutBackClickListener(AboutActivity.this));
		backBtn.setVisibility(View.VISIBLE);
		// 店铺地址
		RelativeLayout addressLayout = (RelativeLayout) findViewById(R.id.about_company_address_layout);
		addressLayout.setOnClickListener(new MendianClickListener(this));
		
		// 公司电话
		RelativeLayout phoneLayout = (RelativeLayout) findViewById(R.id.company_phone_layout);
		phoneLayout.setOnClickListener(new CompanyPhoneClickListener(this));

		// 公司简介
		RelativeLayout descLayout = (RelativeLayout) findViewById(R.id.company_desc_layout);
		descLayout.setOnClickListener(new CompanyDescClickListener(this));
	}
	
}
