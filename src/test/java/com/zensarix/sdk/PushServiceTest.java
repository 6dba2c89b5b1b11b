package com.zensarix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;

import com.veldania.flymall.AppDriver;
import com.veldania.flymall.activity.BulletinListActivity;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.server.PushServer;
import com.veldania.flymall237.R;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The push service against the stand-in push server: connecting at start, keep-alives and reconnecting, the
 * network changes, a pushed bulletin.
 */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

	@Rule
	public final TestRule app = AppDriver.fixture();

	/** Launches the app and waits until its push service holds its connection. */
	private static PushService launch() {
		AppDriver.launch();
		// Launching creates the service, but it connects asynchronously, so both conditions are
		// awaited.
		assertTrue(AppDriver.waitFor(() -> AppDriver.pushService() != null
				&& AppDriver.pushService().zensarixManager.isConnected(), 5000));
		return AppDriver.pushService();
	}

	/** Waits until the keep-alive threads started so far have had their ping answered or not. */
	private static void awaitKeepAlive() throws InterruptedException {
		// Each keepAlive thread is joined for up to 15 s, which covers the 10 s wait for a ping's
		// answer. Threads started after this snapshot are not waited for.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if ("keepAlive".equals(t.getName()))
				t.join(15_000);
	}

	/** Says the given network (dis)connected; a lost one is the last unless another stays. */
	private static void network(int type, boolean connected, boolean anotherStays) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info)
				.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !connected && !anotherStays));
	}

	private static void network(boolean connected) {
		network(ConnectivityManager.TYPE_WIFI, connected, false);
	}

	@Test
	public void theServiceConnectsOnceAtStartWithTheDeviceIdAndStopsAtExit() {
		PushService service = launch();
		AppDriver.settle(500);
		String id = DeviceIdHelper.getDeviceIdentifier(RuntimeEnvironment.getApplication());
		// Exactly one client is registered, under this device's id.
		assertEquals(Collections.singletonList(id), PushServer.clients());
		// Android's placeholder MAC, the same on every device, is no id.
		assertFalse(id, id.equals("MAC:02:00:00:00:00:00"));
		assertEquals(1, PushServer.connections());
		// The app's configured port must match the one the server listens on.
		assertEquals(service.getString(R.string.PUSH_PORT), String.valueOf(PushServer.PORT));

		// The exit dialog stops the service, which closes its connection.
		UIHelper.showLogoutConfirm(service);
		// Running the services lets the stop request reach the service.
		AppDriver.runServices();
		assertNull(AppDriver.pushService());
		assertTrue(AppDriver.waitFor(() -> PushServer.clients().isEmpty(), 3000));
	}

	@Test
	public void anAnsweredPingKeepsTheConnectionAndAnUnansweredOneReconnects() throws InterruptedException {
		launch();
		// The first ping is due at 60 s, and 10 s more covers its answer, 70 s in all.
		AppDriver.advance(60_000);
		awaitKeepAlive();
		AppDriver.advance(10_000);
		AppDriver.settle(300);
		assertEquals(1, PushServer.connections());

		PushServer.setAnswerPings(false);
		// At 120 s in total the next ping is due, and it goes unanswered.
		AppDriver.advance(50_000);
		// The ping waits 10 s for its answer; the reconnect follows 10 s later.
		awaitKeepAlive();
		AppDriver.advance(10_000);
		// connections counts every connect, so 2 means one reconnect. One client again shows the
		// old connection was replaced.
		assertTrue(AppDriver.waitFor(() -> PushServer.connections() == 2, 5000));
		assertTrue(AppDriver.waitFor(() -> PushServer.clients().size() == 1, 3000));
	}

	@Test
	public void losingTheNetworkClosesTheConnectionAndRegainingItReopensIt() {
		PushService service = launch();
		// Mobile data going while Wi-Fi stays keeps the connection.
		network(ConnectivityManager.TYPE_MOBILE, false, true);
		AppDriver.settle(200);
		assertTrue(service.networkAvailable);
		assertEquals(1, PushServer.clients().size());

		network(false);
		AppDriver.settle(200);
		assertFalse(service.networkAvailable);
		assertTrue(AppDriver.waitFor(() -> PushServer.clients().isEmpty(), 3000));
		// Neither a keep-alive nor a reconnect opens it again while the network is down.
		AppDriver.advance(120_000);
		AppDriver.settle(500);
		assertTrue(PushServer.clients().isEmpty());

		network(true);
		assertTrue(AppDriver.waitFor(() -> PushServer.clients().size() == 1, 3000));
		assertTrue(service.networkAvailable);
		// The two connections are the one at start and the one after the network came back.
		assertEquals(2, PushServer.connections());
	}

	/** The bulletin list the push opened, once its first page shows. */
	private static ListView pushedList(String title) {
		// Exactly one device receives the push.
		assertEquals(1, PushServer.pushBulletin(title));
		Intent opened = AppDriver.startedIntent();
		assertEquals(BulletinListActivity.class.getName(), opened.getComponent().getClassName());
		// The list is started from outside an activity, so the intent must carry
		// FLAG_ACTIVITY_NEW_TASK.
		assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// The push opens nothing besides the list.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		ListView rows = (ListView) AppDriver.start(BulletinListActivity.class, opened).findViewById(R.id.lv_bulletin_list);
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(rows).contains(title), 5000));
		return rows;
	}

	@Test
	public void aBulletinPushedToAGuestOpensTheListAllNewAndTheNextPushMarksOnlyNewerOnes() {
		launch();
		// A guest on a fresh install: no start time is stored yet, so every bulletin is new.
		ListView rows = pushedList("新版客户端发布");
		for (int i = 0; i < rows.getAdapter().getCount() - 1; i++)
			assertTrue(AppDriver.bulletinMarkedNew(rows, i));

		AppDriver.publishBulletin("新会员福利");
		ListView again = pushedList("新会员福利");
		// The second push marks as new only the bulletin published after the first push.
		assertTrue(AppDriver.bulletinMarkedNew(again, 0));
		assertFalse(AppDriver.bulletinMarkedNew(again, 1));
	}
}
