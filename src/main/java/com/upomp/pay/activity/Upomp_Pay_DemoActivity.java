/*
 * Test activity that shows the test_upomp_pay layout and logs the result the payment plugin
 * returns. The "xml" bytes are decoded as UTF-8 and logged for the caller to parse.
 */
package com.upomp.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.upomp.pay.info.PluginParams;
import com.veldania.flymall237.R;

/**
 * 测试用例页面
 */
public class Upomp_Pay_DemoActivity extends Activity {
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With no result intent, nothing is decoded and only "data is null" is logged.
		if (data != null) {
			// 取得返回的数据
			byte[] xml = data.getExtras().getByteArray("xml");
			String result = null;
			// Decode failures, including a missing "xml" extra, are logged and not rethrown.
			try {
				// 转换为字符串
				result = new String(xml, "utf-8");
				Log.d(PluginParams.logTag, "这是支付成功后，回调返回的报文，需自行解析"+result);
			} catch (Exception e) {
				Log.d(PluginParams.logTag, "Exception is " + e);
			}  
		} else {
			Log.d(PluginParams.logTag, "data is null");
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_upomp_pay);
	}
 
}
