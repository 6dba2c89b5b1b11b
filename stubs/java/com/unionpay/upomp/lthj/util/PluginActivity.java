// Stand-in for the UnionPay UPOMP plugin: its payment screen; at once answers unpaid (respCode 9999) unless a test set it paid.
package com.unionpay.upomp.lthj.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.nio.charset.Charset;

public class PluginActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String answer = PluginHelper.paid ? "<respCode>0000</respCode><respDesc>支付成功</respDesc>"
				: "<respCode>9999</respCode><respDesc>用户取消支付</respDesc>";
		String xml = "<?xml version='1.0' encoding='UTF-8' ?><upomp application='LanchPay.Rsp' version='1.0.0'>" + answer + "</upomp>";
		setResult(RESULT_OK, new Intent().putExtra("xml", xml.getBytes(Charset.forName("UTF-8"))));
		finish();
	}
}
