package com.zensarix.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态变化的广播接收者
 */

final class NetworkChangeReceiver extends BroadcastReceiver

{

	final PushService pushService;

	NetworkChangeReceiver(PushService pushService) {
		this.pushService = pushService;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// A null intent changes nothing, including networkAvailable.
		if (intent != null) {
			// A missing extra gives null, which counts as no network.
			NetworkInfo info = (NetworkInfo) intent
					.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			// A network that is lost while another stays (no EXTRA_NO_CONNECTIVITY) changes nothing.
			if (info != null && !info.isConnected()
					&& !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false))
				return;
			// Any other broadcast sets the flag again. Connected opens the connection, and anything
			// else closes it.
			pushService.networkAvailable = info != null && info.isConnected();

			if (pushService.networkAvailable) {

				// 如果手机处于有网络连接的状态下，保持和tuita服务器的长连接
				Logger.info("has     network connection, open");
				pushService.openConnection();

			} else {

				// 如果手机处于断网的状态下，断开和tuita服务器的长连接
				Logger.info("without network connection, close");
				pushService.closeConnection();

			}

		}

	}

}
