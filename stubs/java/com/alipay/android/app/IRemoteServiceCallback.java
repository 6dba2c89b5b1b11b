// Stand-in for the Alipay secure-pay service: the AIDL callback a client registers (the stand-in service calls nothing on it).
package com.alipay.android.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IRemoteServiceCallback extends IInterface {
	public static abstract class Stub extends Binder implements IRemoteServiceCallback {
		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
