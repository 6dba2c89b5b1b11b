/*
 * Handler passed to PayRequester.startPayment to receive the payment result message. When the
 * message object's text contains "9000", it calls paySuccess on the activity, so that activity
 * must implement PayListener. Every message's data bundle is then logged.
 */
package com.veldania.flymall.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.veldania.flymall.PayListener;

final class PayResultHandler extends Handler {
    final Activity activity;
    
    PayResultHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.obj != null && msg.obj.toString().contains("9000")) {
            // 支付成功
            ((PayListener) activity).paySuccess();// 刷新 界面
        }
        Log.i("alipay", msg.getData().toString());
    }

}
