/*
 * Thread that sends one heartbeat through the push service's manager.
 */
package com.zensarix.sdk;

/**
 * 发送连接保持的心跳包线程
 */
final class KeepAliveThread extends Thread {

	final PushService pushService;

	KeepAliveThread(PushService pushService, String name) {
		super(name);
		this.pushService = pushService;
	}

	@Override
	public final void run() {
		Logger.info("keepAlive,thread run");
		boolean ping = pushService.zensarixManager.ping();
		Logger.info("keepAlive,zensarixMgr.ping()=" + ping);
		// A failed ping is treated as a lost connection and triggers a reconnect.
		if (!ping) {
			pushService.scheduleReconnect();
		}
	}

}
