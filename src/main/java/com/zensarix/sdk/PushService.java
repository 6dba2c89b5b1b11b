/*
 * Runs the push connection as a sticky Android service. The static start, resume and stop calls
 * send intents to it. onCreate builds a ZensarixManager from the host and port resources and the
 * client id, and listens for connectivity changes. onStartCommand opens a connection on a
 * ConnectThread. One main-looper Handler runs every timer: after onConnected, a KeepAliveThread
 * starts each minute, and scheduleReconnect swaps the heartbeat for a single retry ten seconds
 * later, which connects only while networkAvailable is true. closeConnection cancels both timers
 * before stopping the manager.
 */
package com.zensarix.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.veldania.flymall237.R;

/**
 * 推送服务：保持与推送服务器的长连接（心跳、断线重连），随网络状态打开或关闭连接
 */
public final class PushService extends Service {

	private static final String ACTION_START = "com.zensarix.sdk.START";
	private static final String ACTION_RESUME = "com.zensarix.sdk.RESUME";
	private static final long KEEP_ALIVE_INTERVAL = 60 * 1000L;
	private static final long RECONNECT_DELAY = 10 * 1000L;

	/** 客户端标识，由init()取得 */
	static String clientId;

	ZensarixManager zensarixManager;
	/**
	 * Read by the reconnect Runnable on the main looper. It starts true, so a retry is allowed
	 * until something clears it.
	 */
	volatile boolean networkAvailable = true;

	private NetworkChangeReceiver networkReceiver;
	/**
	 * Bound to the main looper, so keepAlive, reconnect and the bulletin Runnable all run on the
	 * main thread, and removeCallbacks cancels each one by identity.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	private final Runnable keepAlive = new Runnable() {
		@Override
		public void run() {
			new KeepAliveThread(PushService.this, "keepAlive").start();
			// Re-posting itself keeps heartbeats going every KEEP_ALIVE_INTERVAL until
			// scheduleReconnect or closeConnection removes it.
			handler.postDelayed(this, KEEP_ALIVE_INTERVAL);
		}
	};

	private final Runnable reconnect = new Runnable() {
		@Override
		public void run() {
			if (networkAvailable) openConnection();
		}
	};

	/** 初始化：取得设备标识作为客户端标识 */
	public static void init(Context context) {
		clientId = DeviceIdHelper.getDeviceIdentifier(context.getApplicationContext());
	}

	/** 启动推送服务并连接服务器 */
	public static void start(Context context) {
		context.startService(new Intent(context, PushService.class).setAction(ACTION_START));
	}

	/** 恢复推送：连接已断开时重新连接 */
	public static void resume(Context context) {
		context.startService(new Intent(context, PushService.class).setAction(ACTION_RESUME));
	}

	/** 停止推送服务 */
	public static void stop(Context context) {
		context.stopService(new Intent(context, PushService.class));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// A service started without an earlier init() call still gets a client id.
		if (clientId == null) init(this);
		zensarixManager = new ZensarixManager(this, getString(R.string.PUSH_HOST),
				Integer.parseInt(getString(R.string.PUSH_PORT)), clientId);
		networkReceiver = new NetworkChangeReceiver(this);
		registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START always (re)connects; RESUME only when no connection is open or being opened.
		if (intent != null && ACTION_START.equals(intent.getAction())
				|| !zensarixManager.isConnected() && !zensarixManager.isConnecting()) {
			// && binds tighter than ||. A START intent always connects, while RESUME, or the null
			// intent of a sticky restart, connects only when isConnected() and isConnecting() are
			// both false.
			openConnection();
		}
		// After the system kills the process, it restarts the service with a null intent, which
		// takes the second branch above.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// Unregistering here balances the registerReceiver in onCreate.
		unregisterReceiver(networkReceiver);
		closeConnection();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	void openConnection() {
		// Dropping a pending retry keeps it from starting a second connect after this one.
		handler.removeCallbacks(reconnect);
		// 线程开始连接之前即算作"正在连接"，紧接着的RESUME不再另开一个连接
		zensarixManager.connecting = true;
		new ConnectThread(this, "openConnection").start();
	}

	/** 连接成功后定时发送心跳 */
	void onConnected() {
		// Removing before posting leaves a single heartbeat chain, however often onConnected is
		// called.
		handler.removeCallbacks(keepAlive);
		handler.postDelayed(keepAlive, KEEP_ALIVE_INTERVAL);
	}

	void scheduleReconnect() {
		// The heartbeat stops while disconnected. Removing reconnect first keeps only one retry
		// pending, ten seconds after the latest call.
		handler.removeCallbacks(keepAlive);
		handler.removeCallbacks(reconnect);
		handler.postDelayed(reconnect, RECONNECT_DELAY);
	}

	void closeConnection() {
		handler.removeCallbacks(keepAlive);
		handler.removeCallbacks(reconnect);
		zensarixManager.stop();
	}

	/** 收到推送的公告：在主线程打开公告列表 */
	void onBulletin() {
		// Called on the zensarixReader thread, so the UI call is posted to the main looper instead
		// of run directly.
		handler.post(new Runnable() {
			@Override
			public void run() {
				com.veldania.flymall.helper.UIHelper.showBulletinRedirect(PushService.this, new Intent());
			}
		});
	}
}
