/*
 * Receives the bound payment service for a PayRequester, storing its interface in the requester's
 * shared field under its lock and waking the waiting payment thread; disconnecting clears the
 * field.
 */
package com.veldania.flymall.pay;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alipay.android.app.IAlixPay;

final class AlipayServiceConnection implements ServiceConnection {
	public AlipayServiceConnection(PayRequester requester){
		owner = requester;
	}

    @Override
    public void onServiceConnected(ComponentName className, IBinder binder)
    {            	
    	synchronized( owner.lock )
        {
            owner.service = IAlixPay.Stub.asInterface(binder);
            // Releases the thread waiting in PayTask.
            owner.lock.notify();
        }
    }

    @Override
    public void onServiceDisconnected( ComponentName componentname )
    {
    	owner.service = null;
    }
    
    PayRequester owner = null;
}
