/*
 * Thread that makes one connection attempt through the push service's manager and reports the
 * outcome back to the service.
 */
package com.zensarix.sdk;

/**
 * 
 * 发起连接的线程
 * 
 * @className ConnectThread
 * 
 * 
 */

final class ConnectThread extends Thread {

	final PushService pushService;

	ConnectThread(PushService pushService, String name) {
		super(name);
		this.pushService = pushService;
	}

	@Override
	public final void run() {

		boolean start = pushService.zensarixManager.start();

		Logger
				.info("openConnection,thread run,zensarixMgr.start()="
						+ start);

		// A failed start() leads to scheduleReconnect, so each failed attempt queues another.
		if (start) {
			pushService.onConnected();
		} else {
			pushService.scheduleReconnect();
		}

	}

}
