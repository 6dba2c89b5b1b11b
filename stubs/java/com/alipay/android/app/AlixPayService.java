// Stand-in for the Alipay secure-pay service: a bound service whose Pay answers cancelled (6001), never paid by itself.
package com.alipay.android.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AlixPayService extends Service {
	private static volatile boolean paid;

	private final IAlixPay.Stub binder = new IAlixPay.Stub() {
		@Override
		public String Pay(String orderInfo) {
			if (paid)
				return "resultStatus={9000};memo={};result={" + orderInfo + "}";
			return "resultStatus={6001};memo={用户取消支付};result={}";
		}

		@Override
		public void registerCallback(IRemoteServiceCallback callback) {
		}

		@Override
		public void unregisterCallback(IRemoteServiceCallback callback) {
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/** Test hook: makes Pay answer paid (9000) when true, cancelled (6001, the default) when false. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}
}
