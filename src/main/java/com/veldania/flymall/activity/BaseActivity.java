/*
 * Common base for the screens. onCreate warns when offline and registers the activity in
 * ActivityStack, and onDestroy removes it again. onPause dismisses the dialog opened by loading().
 * getHttp creates one ApiHelper per activity on first use, built with this activity and
 * initialised, and returns the same instance afterwards.
 */
package com.veldania.flymall.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veldania.flymall.AppContext;
import com.veldania.flymall.api.ApiHelper;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.manager.ActivityStack;
import com.veldania.flymall237.R;

/**
 * activity基类，activity的一些常用操作可以写在这里。<br>
 * 
 * 方便管理，对于一些页面显示的一些逻辑一般避免放在这里。<br>
 * 
 * */
public class BaseActivity extends Activity {
	
	private ProgressDialog loadingDialog = null;
	private ApiHelper http;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 无网络
		if (!AppContext.getInstance().isNetworkConnected())
			UIHelper.showToast(this, R.string.network_not_connected);
		
		// 添加到管理
		ActivityStack.getInstance().addActivity(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		finishLoading();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 从管理中移除
		ActivityStack.getInstance().removeActivity(this);
	}
	
	/**
	 * 初始化标题栏
	 * 
	 * @param titleId 标题资源ID
	 * @param hides 需要显示的元素资源ID
	 * 
	 * */
	public void initTitleBar(int titleId, int... hides) {
		initTitleBar(getString(titleId), hides);
	}
	
	/**
	 * 初始化标题栏
	 * <p>
	 * hidesIds 需要显示的元素资源ID
	 * </p>
	 * */
	public void initTitleBar(CharSequence title, int... hidesIds) {
		// Views that are missing are skipped without error, so layouts lacking the title or some
		// of the IDs still work.
		if (findViewById(R.id.main_head_title) != null)
			((TextView) findViewById(R.id.main_head_title)).setText(title);
		
		if (hidesIds != null && hidesIds.length > 0) {
			// The listed views are made VISIBLE, not hidden.
			for (int id : hidesIds) {
				if (findViewById(id) != null)
					findViewById(id).setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * 获取远程数据时加载的对话框
	 * 
	 * */
	public void loading() {
		// The dialog is created on the first call; later calls show it again after finishLoading.
		if(loadingDialog == null)
			loadingDialog = UIHelper.showProgressDialog(this, "提示", "加载中", true);
		else
			loadingDialog.show();
	}
	
	/**
	 * Only dismisses the dialog made by loading(); dialogs held in subclass fields are not
	 * touched.
	 */
	public void finishLoading() {
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
	}
	
	protected ApiHelper getHttp() {
		// Created lazily, so init runs once, after the activity exists.
		if(http == null) {
			http = new ApiHelper(BaseActivity.this);
			http.init();
		}
		return http;
	}
}
