package com.veldania.flymall.pay;

import android.os.Handler;
import android.os.Message;

final class PayTask implements Runnable {
	public PayTask(PayRequester requester,String param,Handler callback){
		owner = requester;
		order = param;
		handler = callback;
	}
	
	@Override
	public void run() { 
		// Posts the trade result string. On any exception it posts a message whose obj is null and
		// clears connecting, so a later startPayment can run.
		try { 
			synchronized( owner.lock )
            {
                if( owner.service == null )
                	owner.lock.wait();
            }
             
			owner.service.registerCallback( owner.callback );
			String tradeResult = owner.service.Pay(order);
			
	        // connecting is cleared only after Pay returns, allowing the next startPayment.
	        owner.connecting = false;
	        owner.service.unregisterCallback( owner.callback );
	        owner.activity.getApplicationContext().unbindService( owner.connection );
	        // Unbinding calls no onServiceDisconnected, so the next startPayment binds again.
	        owner.service = null;
	         
	        Message msg = new Message();
	        msg.obj = tradeResult;
	         
	        handler.sendMessage( msg );
		} catch (Exception e) {
			e.printStackTrace();
			owner.connecting = false;
			
			Message msg = new Message();
			handler.sendMessage( msg );
		}
	} 
	
	PayRequester owner = null;
	String order = null;
	Handler handler = null;
}
