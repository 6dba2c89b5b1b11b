// Stand-in for the Alipay secure-pay service: its AIDL interface (Stub answers local binders only).
package com.alipay.android.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAlixPay extends IInterface {
	/** Pays the order; answers "resultStatus={code};memo={text};result={...}", 9000 meaning paid. */
	String Pay(String orderInfo) throws RemoteException;

	void registerCallback(IRemoteServiceCallback callback) throws RemoteException;

	void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException;

	public static abstract class Stub extends Binder implements IAlixPay {
		private static final String DESCRIPTOR = "com.alipay.android.app.IAlixPay";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/** The service behind a binder from this process, else null. */
		public static IAlixPay asInterface(IBinder obj) {
			if (obj == null)
				return null;
			// Remote binders give null; generated AIDL returns a proxy.
			return (IAlixPay) obj.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
