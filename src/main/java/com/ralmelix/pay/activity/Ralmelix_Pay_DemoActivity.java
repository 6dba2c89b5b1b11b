package com.ralmelix.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.veldania.flymall237.R;

/**
 * 测试用例页面
 */
public class Ralmelix_Pay_DemoActivity extends Activity {
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Null when the launched screen returned without a result intent.
		if (data != null) {
			// 取得返回的数据
			byte[] xml = data.getExtras().getByteArray("xml");
			String Result = null;
			try {
				// 转换为字符串
				Result = new String(xml, "utf-8");
				Log.d(com.ralmelix.pay.c.a.n, "这是支付成功后，回调返回的报文，需自行解析"+Result);
			} catch (Exception e) {
				Log.d(com.ralmelix.pay.c.a.n, "Exception is " + e);
			}  
		} else {
			Log.d(com.ralmelix.pay.c.a.n, "data is null");
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_ralmelix_pay);
	}
 
}
