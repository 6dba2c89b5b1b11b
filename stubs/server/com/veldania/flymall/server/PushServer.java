// Stand-in for the push server the push SDK (com.zensarix.sdk) keeps a long connection to: a line protocol on 127.0.0.1:18081.
package com.veldania.flymall.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A client says "HELLO <client id>" and gets "OK"; "PING" gets "PONG". pushBulletin sends "BULLETIN <title>" to every
 * connected client. Tests call start()/stop(), clients(), connections() and setAnswerPings(false) to make pings go unanswered.
 */
public final class PushServer {
	public static final int PORT = 18081;
	private static ServerSocket serverSocket;
	private static Thread acceptThread;
	private static final List<PrintWriter> CLIENTS = new CopyOnWriteArrayList<PrintWriter>();
	private static final List<String> IDS = new CopyOnWriteArrayList<String>();
	private static volatile boolean answerPings = true;
	private static volatile int connections;

	/** Starts by hand: [port]. */
	public static void main(String[] args) {
		start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
		System.out.println("FlyMall stand-in push server on 127.0.0.1:" + serverSocket.getLocalPort());
	}

	public static void start() {
		start(PORT);
	}

	public static synchronized void start(int port) {
		if (serverSocket != null)
			return;
		try {
			serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		final ServerSocket ss = serverSocket;
		Thread accept = acceptThread = new Thread(() -> {
			while (!ss.isClosed()) {
				try {
					Socket s = ss.accept();
					Thread t = new Thread(() -> serve(s), "PushServer-client");
					t.setDaemon(true);
					t.start();
				} catch (IOException e) {
					return;
				}
			}
		}, "PushServer");
		accept.setDaemon(true);
		accept.start();
	}

	public static synchronized void stop() {
		if (serverSocket == null)
			return;
		try {
			serverSocket.close();
			// The port is free only once the accept thread has left accept().
			acceptThread.join();
		} catch (IOException | InterruptedException ignored) {
		}
		serverSocket = null;
		for (PrintWriter w : CLIENTS)
			w.close();
		CLIENTS.clear();
		IDS.clear();
		answerPings = true;
		connections = 0;
	}

	/** The ids of the clients connected now. */
	public static List<String> clients() {
		return IDS;
	}

	/** How many connections have said HELLO since the server started. */
	public static int connections() {
		return connections;
	}

	public static void setAnswerPings(boolean answer) {
		answerPings = answer;
	}

	/** Pushes a bulletin to every connected client; returns how many got it. */
	public static int pushBulletin(String title) {
		for (PrintWriter w : CLIENTS)
			w.println("BULLETIN " + title);
		return CLIENTS.size();
	}

	private static void serve(Socket s) {
		PrintWriter w = null;
		String id = null;
		try (BufferedReader r = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
			w = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8), true);
			String line = r.readLine();
			if (line == null || !line.startsWith("HELLO "))
				return;
			id = line.substring(6);
			connections++;
			CLIENTS.add(w);
			IDS.add(id);
			w.println("OK");
			while ((line = r.readLine()) != null) {
				if ("PING".equals(line) && answerPings)
					w.println("PONG");
			}
		} catch (IOException ignored) {
		} finally {
			if (w != null)
				CLIENTS.remove(w);
			if (id != null)
				IDS.remove(id);
			try {
				s.close();
			} catch (IOException ignored) {
			}
		}
	}
}
