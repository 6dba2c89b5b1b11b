/*
 * Starts one payment at a time: it makes sure the payment service is installed, binds to it if not
 * already connected, and runs the payment on a new thread. The lock, service and connecting fields
 * are shared with the connection callback and PayTask, which waits on lock until the service
 * arrives.
 */
package com.veldania.flymall.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;

/**
 * 支付调用
 */

public final class PayRequester {
	/**
	 * Monitor that AlipayServiceConnection notifies and PayTask waits on.
	 */
	Integer lock = 0;
    IAlixPay service = null;
    /**
     * True from startPayment until PayTask finishes or fails; while true, further calls return
     * false.
     */
    boolean connecting = false;
    Activity activity = null;
    
    ServiceConnection connection = new AlipayServiceConnection(this);
    IRemoteServiceCallback callback = new PayCallback(this);
    
    public boolean startPayment(final String paymentInfo,final Handler handler,final Activity activity){
    	if (!this.connecting)
        {
            this.connecting = true;
            this.activity = activity;

            if ((!(new ApkInstaller(this.activity).ensureInstalled()))) {
                // Cleared, so a payment started after the service is installed can run.
                this.connecting = false;
                return false;
            }
            if (this.service == null)
            {
            	// Android 5.0+ binds a service only by an explicit intent: the package ensureInstalled found.
            	Intent intent = new Intent(IAlixPay.class.getName());
            	intent.setPackage(activity.getPackageManager().resolveService(intent, 0).serviceInfo.packageName);
            	activity.getApplicationContext().bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
            }
            
            new Thread(new PayTask(this,paymentInfo,handler)).start();
            return true;
        }
    	else
    		return false;
    }
}
