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
import android.widget.EditText;
import android.widget.TextView;

import com.veldania.flymall.activity.MainActivity;
import com.veldania.flymall.server.MallServer;
import com.veldania.flymall.server.PushServer;
import com.veldania.flymall237.R;
import com.zensarix.sdk.PushService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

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
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			runServices();
			if (condition.getAsBoolean())
				return true;
			if (System.currentTimeMillis() > end)
				return false;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Lets what is in flight (requests, threads) settle for the given real time. */
	public static void settle(long ms) {
		waitFor(() -> false, ms);
	}

	/** Moves the main looper's clock on (animations, delayed messages). */
	public static void advance(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Creates and starts (or stops) the services the app asked for, as the system would. */
	public static void runServices() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			Service service = SERVICES.get(PushService.class);
			if (service == null) {
				service = Robolectric.buildService(PushService.class, intent).create().get();
				SERVICES.put(PushService.class, service);
			}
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
		advance(2100);
		View skip = start.findViewById(R.id.lunbo_skip);
		if (skip != null)
			skip.performClick();
		MainActivity main = next(start);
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
		if (v == null || v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if ((t == null || t.length() == 0) && v instanceof EditText)
				t = ((EditText) v).getHint();
			if (t != null && t.toString().trim().length() > 0)
				out.add(t.toString().trim());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
				collect(g.getChildAt(i), out);
		}
	}

	/** Logs a user in on the member tab's form, as a user types it; true once the member centre shows. */
	public static boolean login(MainActivity main, String username, String password) {
		main.findViewById(R.id.main_footbar_member).performClick();
		((EditText) main.findViewById(R.id.et_login_username)).setText(username);
		((EditText) main.findViewById(R.id.et_login_pwd)).setText(password);
		main.findViewById(R.id.head_login_btn).performClick();
		return waitFor(() -> main.findViewById(R.id.member).getVisibility() == View.VISIBLE, 5000);
	}

	/** Drags a finger across the view horizontally, from fromX to toX, at half its height. */
	public static void drag(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		for (int i = 1; i <= 5; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, y, 0));
	}
}
