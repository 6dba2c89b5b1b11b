package com.veldania.flymall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veldania.flymall.activity.LoginMemberPage;
import com.veldania.flymall.activity.MainActivity;
import com.veldania.flymall.activity.ProductActivity;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.manager.ActivityStack;
import com.veldania.flymall.server.MallServer;
import com.veldania.flymall.server.PushServer;
import com.veldania.flymall237.R;
import com.zensarix.sdk.PushService;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app under Robolectric as the launcher and the system would: starts the stand-in servers, the launcher
 * activity, the services the app starts, and lets replies from the servers reach the main thread.
 */
public final class AppDriver {
	private static final Map<Class<?>, Service> SERVICES = new HashMap<Class<?>, Service>();
	private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<Activity, ActivityController<?>>();

	private AppDriver() {
	}

	public static void startServers() {
		MallServer.start();
		PushServer.start();
	}

	public static void stopServers() {
		MallServer.stop();
		PushServer.stop();
	}

	/** Runs the main looper (and the services the app started) until the condition holds; false on timeout. */
	public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
		// The condition is tested after each idle and before the deadline check, so one last test
		// always follows the timeout.
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			runServices();
			if (condition.getAsBoolean())
				return true;
			if (System.currentTimeMillis() > end)
				return false;
			try {
				// Real sleep lets server and app worker threads progress between rounds.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Lets what is in flight (requests, threads) settle for the given real time. */
	public static void settle(long ms) {
		// The condition never holds, so this always takes the full time.
		waitFor(() -> false, ms);
	}

	/** Moves the main looper's clock on (animations, delayed messages). */
	public static void advance(long ms) {
		// Looper time only: no real time passes, so work on other threads is not given time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Creates and starts (or stops) the services the app asked for, as the system would. */
	public static void runServices() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			// Every started intent goes to PushService whatever its component; the first creates
			// it (onCreate once), later ones reuse it.
			Service service = SERVICES.get(PushService.class);
			if (service == null) {
				service = Robolectric.buildService(PushService.class, intent).create().get();
				SERVICES.put(PushService.class, service);
			}
			// startId is always 1; onStartCommand of PushService does not read it.
			service.onStartCommand(intent, 0, 1);
		}
		while ((intent = shadowOf(app).getNextStoppedService()) != null) {
			Service service = SERVICES.remove(PushService.class);
			if (service != null)
				service.onDestroy();
		}
	}

	public static PushService pushService() {
		return (PushService) SERVICES.get(PushService.class);
	}

	/** Stops the services still running, as the system does when the process ends. */
	public static void stopServices() {
		for (Service s : SERVICES.values())
			s.onDestroy();
		SERVICES.clear();
	}

	/** Starts the next activity the given one asked for. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) {
		// The activity's own request comes first, then one made through the application context;
		// null when neither asked.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null)
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null)
			return null;
		try {
			return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts an activity with the given intent, as the system would. */
	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup() takes the activity through create, start, post-create, resume and visible.
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		CONTROLLERS.put(controller.get(), controller);
		return controller.get();
	}

	/** The controller that drives an activity's lifecycle (pause, resume, result, destroy). */
	public static ActivityController<?> controller(Activity activity) {
		return CONTROLLERS.get(activity);
	}

	/** Launches the app from its launcher icon and runs the splash and intro pages into the main screen. */
	public static MainActivity launch() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), AppStart.class.getName());
		AppStart start = start(AppStart.class, launcher);
		runServices();
		// Looper time moves 2.1 s on so delayed start-up messages run.
		advance(2100);
		View skip = start.findViewById(R.id.lunbo_skip);
		if (skip != null)
			skip.performClick();
		MainActivity main = next(start);
		// Ready once the new-products list shows any text. A timeout is not an error here, and the
		// settle follows either way.
		waitFor(() -> !texts(main.findViewById(R.id.lv_new_products_list)).isEmpty(), 5000);
		settle(300);
		return main;
	}

	/** The texts a user sees in a view: the shown TextViews (and EditText hints), in order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		// A hidden or gone view hides its whole subtree, so nothing under it is collected.
		if (v == null || v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			// An empty EditText reports its hint, as a user sees it.
			if ((t == null || t.length() == 0) && v instanceof EditText)
				t = ((EditText) v).getHint();
			// Texts are trimmed, and blank ones are dropped.
			if (t != null && t.toString().trim().length() > 0)
				out.add(t.toString().trim());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
				collect(g.getChildAt(i), out);
		}
	}

	/**
	 * Logs a user in on the member tab's form, as a user types it; true once the app holds the login (the member centre
	 * shows then, or the checkout or question the login resumes is asked for).
	 */
	public static boolean login(MainActivity main, String username, String password) {
		// Opens the member tab first so the login form's views are shown.
		main.findViewById(R.id.main_footbar_member).performClick();
		((EditText) main.findViewById(R.id.et_login_username)).setText(username);
		((EditText) main.findViewById(R.id.et_login_pwd)).setText(password);
		main.findViewById(R.id.head_login_btn).performClick();
		return waitFor(() -> AppContext.getInstance().isLoggedIn(), 5000);
	}

	/** Drags a finger across the view horizontally, from fromX to toX, at half its height. */
	public static void drag(View view, float fromX, float toX) {
		float y = view.getHeight() / 2f;
		drag(view, fromX, y, toX, y);
	}

	/** Drags a finger across the view from (fromX, fromY) to (toX, toY) in 60 ms. */
	public static void drag(View view, float fromX, float fromY, float toX, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		// Five moves 10 ms apart in event time; 400 to 50 passes 330, 260, 190, 120, 50. All are
		// dispatched at once in real time.
		for (int i = 1; i <= 5; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
					fromX + (toX - fromX) * i / 5, fromY + (toY - fromY) * i / 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	/**
	 * Puts back what a new process starts with, then starts the stand-in servers (each test class does so through
	 * fixture()). The app's statics outlive a test: the tab, the activity stack, the actions a login resumes, the
	 * product page's entry mode and flags, and PrefsHelper, which keeps the first application's config file (so a
	 * login or a preference would reach later tests).
	 */
	public static void reset() {
		AppContext.currentTab = 0;
		ActivityStack.clearStack();
		LoginMemberPage.pendingAutoCheckout = false;
		LoginMemberPage.pendingCartIds = null;
		LoginMemberPage.pendingBuyNow = false;
		LoginMemberPage.pendingProductId = 0;
		ProductActivity.entryMode = 0;
		// Not public, and no call of the app sets them back.
		setStatic(ProductActivity.class, "favoriteInFlight", false);
		setStatic(ProductActivity.class, "shareEnabled", false);
		// Nulling the instance drops the config file kept from an earlier application.
		setStatic(PrefsHelper.class, "instance", null);
		// Servers start last, after every static is put back.
		startServers();
	}

	private static void setStatic(Class<?> type, String field, Object value) {
		try {
			Field f = type.getDeclaredField(field);
			f.setAccessible(true);
			f.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Ends a test: finishes the screens left on the stack, stops the services still running and the servers. */
	public static void cleanUp() {
		ActivityStack.clearStack();
		// Services stop before servers, so the push connection is closed from the app's side
		// first.
		stopServices();
		stopServers();
	}

	/**
	 * Runs reset() before and cleanUp() after each test of a class that holds it as
	 * {@code @Rule public final TestRule app = AppDriver.fixture();} (its own @Before and @After run inside).
	 */
	public static TestRule fixture() {
		return new ExternalResource() {
			@Override
			protected void before() {
				reset();
			}

			@Override
			protected void after() {
				cleanUp();
			}
		};
	}

	/** The text of a TextView of the activity. */
	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The texts a user sees on the activity's screen. */
	public static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/** Launches the app and opens the tab of the given footer button (R.id.main_footbar_*). */
	public static MainActivity launchOnTab(int footerButton) {
		MainActivity main = launch();
		main.findViewById(footerButton).performClick();
		settle(300);
		return main;
	}

	/** Launches the app and logs the seed account in on the member tab. */
	public static MainActivity launchLoggedIn() {
		MainActivity main = launch();
		if (!login(main, "demo@flymall.cn", "123456"))
			throw new AssertionError("the seed account was not logged in");
		return main;
	}

	/** Opens the product page as every list does (UIHelper.showProductRedirect) and waits until its base info shows. */
	public static ProductActivity openProduct(long gdId) {
		// A bare Activity plays the list that opens the product, so the page gets the intent
		// UIHelper builds.
		Activity from = start(Activity.class, new Intent());
		UIHelper.showProductRedirect(from, gdId);
		ProductActivity page = next(from);
		// Base info counts as shown once the price text is non-empty.
		if (!waitFor(() -> text(page, R.id.txt_product_price).length() > 0, 5000))
			throw new AssertionError("product " + gdId + " not shown");
		settle(300);
		return page;
	}

	/** The intent of the next activity the app asks for, once it asks (within 5 s). */
	public static Intent startedIntent() {
		// An array lets the lambda hand the intent out.
		Intent[] next = new Intent[1];
		if (!waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000))
			throw new AssertionError("no activity was asked for");
		return next[0];
	}

	/** Whether a bulletin list's row shows the "new" mark. */
	public static boolean bulletinMarkedNew(ListView rows, int row) {
		// Builds a fresh row without a recycled view, so the mark reflects the adapter's current
		// data.
		return rows.getAdapter().getView(row, null, rows).findViewById(R.id.iv_bulletin_item).getVisibility() == View.VISIBLE;
	}

	/** Has the mall server publish a bulletin of the given title now. */
	public static void publishBulletin(String title) {
		JSONArray bulletins = MallServer.data().getJSONArray("bulletins");
		// Clones the first bulletin, so the data must hold at least one. The copy gets id 99 and
		// the current time as yyyy-MM-dd HH:mm:ss.
		bulletins.add(((JSONObject) bulletins.getJSONObject(0).clone()).fluentPut("bulletin_id", 99).fluentPut("title", title)
				.fluentPut("publish_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
	}

	/** Drags a finger slowly up the view and rests before lifting (no fling), as a user scrolls towards a list's end. */
	public static void dragUp(View view) {
		long t = SystemClock.uptimeMillis();
		// From 80% to 5% of the height, at mid-width.
		float x = view.getWidth() / 2f, from = view.getHeight() * 0.8f, to = view.getHeight() * 0.05f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
		for (int i = 1; i <= 5; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 5, 0));
		// Holding still at the end from 500 to 900 ms leaves little velocity at the lift, so the
		// list does not fling.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_MOVE, x, to, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, x, to, 0));
	}

	/** Scrolls the list to its last row and swipes rightwards there, as a user asks the home page's lists for the next page. */
	public static void swipeForMore(AbsListView list) {
		// Selecting the last row, then 100 ms of looper time for layout, brings the list's end on
		// screen before the swipe.
		list.setSelection(list.getCount() - 1);
		advance(100);
		// From x 10 to 200, rightwards, at half height.
		drag(list, 10, 200);
	}
}
