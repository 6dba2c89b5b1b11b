/*
 * Owns one socket to the push server and the line protocol on it. start() opens the socket, sends
 * HELLO with the client id and keeps the connection only if the first reply is OK. It then hands
 * the reader to a zensarixReader thread that counts PONG lines and passes BULLETIN lines to
 * PushService.onBulletin(). ping() writes PING and waits on this object's monitor for a new PONG.
 * socket, writer and pongs are guarded by that monitor, and stop() clears them and wakes any
 * waiting ping().
 */
package com.zensarix.sdk;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 与推送服务器的长连接：按行收发文本（HELLO/OK，PING/PONG，服务器推送 BULLETIN）
 */
final class ZensarixManager {

	/**
	 * Milliseconds, used as the connect timeout, the handshake read timeout and ping()'s wait.
	 */
	private static final int TIMEOUT = 10 * 1000;

	private final PushService pushService;
	private final String host;
	private final int port;
	private final String clientId;

	private Socket socket;
	private PrintWriter writer;
	/**
	 * Volatile because PushService sets it from the main thread, while start() clears it on the
	 * connecting thread.
	 */
	volatile boolean connecting;
	private int pongs;

	ZensarixManager(PushService pushService, String host, int port, String clientId) {
		this.pushService = pushService;
		this.host = host;
		this.port = port;
		this.clientId = clientId;
	}

	synchronized boolean isConnected() {
		return socket != null && !socket.isClosed();
	}

	boolean isConnecting() {
		return connecting;
	}

	/** 连接服务器并登记客户端标识，阻塞直到服务器应答 */
	boolean start() {
		// Any earlier socket is closed first. Its reader thread then ends, and since socket is no
		// longer its own, it leaves the new state alone.
		stop();
		connecting = true;
		try {
			Socket s = new Socket();
			s.connect(new InetSocketAddress(host, port), TIMEOUT);
			s.setSoTimeout(TIMEOUT);
			BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
			PrintWriter w = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), "UTF-8"), true);
			w.println("HELLO " + clientId);
			if (!"OK".equals(reader.readLine())) {
				s.close();
				return false;
			}
			// With the handshake done, the read timeout is cleared so the reader can block between
			// pushes without failing.
			s.setSoTimeout(0);
			synchronized (this) {
				socket = s;
				writer = w;
			}
			startReader(s, reader);
			return true;
		} catch (IOException e) {
			Logger.infoWithThrowable("connect failed", e);
			return false;
		} finally {
			// Cleared on every path, including a refused handshake and an IOException.
			connecting = false;
		}
	}

	/** 发送心跳，等待服务器的PONG */
	boolean ping() {
		synchronized (this) {
			if (writer == null) return false;
			int before = pongs;
			writer.println("PING");
			long end = System.currentTimeMillis() + TIMEOUT;
			try {
				// wait() releases the monitor so the reader can count the PONG. stop() also
				// notifies, and isConnected() turning false ends the loop.
				while (pongs == before && isConnected() && System.currentTimeMillis() < end) {
					wait(end - System.currentTimeMillis());
				}
			} catch (InterruptedException e) {
				return false;
			}
			return pongs != before;
		}
	}

	synchronized void stop() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				Logger.infoWithThrowable("close failed", e);
			}
		}
		socket = null;
		writer = null;
		notifyAll();
	}

	private void startReader(final Socket s, final BufferedReader reader) {
		new Thread("zensarixReader") {
			@Override
			public void run() {
				try {
					String line;
					while ((line = reader.readLine()) != null) {
						if ("PONG".equals(line)) {
							synchronized (ZensarixManager.this) {
								pongs++;
								ZensarixManager.this.notifyAll();
							}
						} else if (line.startsWith("BULLETIN")) {
							pushService.onBulletin();
						}
					}
				} catch (IOException e) {
					Logger.info("connection closed: " + e.getMessage());
				}
				synchronized (ZensarixManager.this) {
					// Only the reader of the current socket clears state, so a reader left over
					// from a replaced connection cannot close the new one.
					if (socket == s) stop();
				}
			}
		}.start();
	}
}
