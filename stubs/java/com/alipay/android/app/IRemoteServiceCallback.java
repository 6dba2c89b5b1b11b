// Stand-in for the Alipay secure-pay service: the AIDL callback a client registers (the stand-in service calls nothing on it).
package com.alipay.android.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IRemoteServiceCallback extends IInterface {
	public static abstract class Stub extends Binder implements IRemoteServiceCallback {
		private static final String DESCRIPTOR = "com.alipay.android.app.IRemoteServiceCallback";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/** The callback behind a binder from this process, else null. */
		public static IRemoteServiceCallback asInterface(IBinder obj) {
			if (obj == null)
				return null;
			return (IRemoteServiceCallback) obj.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
