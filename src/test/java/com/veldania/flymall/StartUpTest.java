package com.veldania.flymall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.veldania.flymall.activity.MainActivity;
import com.veldania.flymall.db.AreaService;
import com.veldania.flymall.ui.ScrollLayout;
import com.veldania.flymall237.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * Start-up and the main screen: launcher to the main screen, tabs by button and by swipe, exit, the crash dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

	@Rule
	public final TestRule app = AppDriver.fixture();

	@Test
	public void launcherRunsSplashAndIntroPagesIntoTheMainScreen() {
		// Started with a plain intent, unlike the launcher intent of launch().
		AppStart start = AppDriver.start(AppStart.class, new Intent());
		AppDriver.runServices();
		AppDriver.advance(2100);

		ViewPager pager = (ViewPager) start.findViewById(R.id.lunbo_imgs);
		// Three intro pages, each with one indicator dot.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, ((ViewGroup) start.findViewById(R.id.lunbo_point_linear)).getChildCount());
		// Start-up also fills the area data; provinces must appear within 5 s.
		assertTrue(AppDriver.waitFor(() -> !AreaService.getProvinces().isEmpty(), 5000));

		// A leftward fling on the last page opens the main screen, as the skip button does.
		pager.setCurrentItem(2);
		// Lets the page change finish before the drag.
		AppDriver.advance(500);
		// 400 to 50 is a leftward drag of 350 px in 60 ms.
		AppDriver.drag(pager, 400, 50);
		MainActivity main = AppDriver.next(start);
		assertNotNull(main);
		assertTrue(start.isFinishing());

		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(main.findViewById(R.id.lv_new_products_list)).contains("FlyMall 北京建国路店"), 5000));
		assertEquals("飞翔商城", ((TextView) main.findViewById(R.id.main_head_title)).getText().toString());
		// Once the home page has loaded, no loading notice stays over the tabs.
		AppDriver.settle(300);
		assertFalse(AppDriver.texts(main).contains(main.getString(R.string.loading)));
		// The app has asked for the push service; runServices inside waitFor creates it.
		assertTrue(AppDriver.waitFor(() -> AppDriver.pushService() != null, 1000));
	}

	@Test
	public void tabsSwitchByFooterButtonAndBySwipe() {
		MainActivity main = AppDriver.launch();
		ScrollLayout pages = (ScrollLayout) main.findViewById(R.id.main_scrolllayout);
		RadioButton category = (RadioButton) main.findViewById(R.id.main_footbar_category);
		TextView title = (TextView) main.findViewById(R.id.main_head_title);

		category.performClick();
		AppDriver.advance(1000);
		// The categories' reply sets the header again: let it land before the next tab.
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(main.findViewById(R.id.category_listView)).contains("数码家电"), 5000));
		assertTrue(category.isChecked());
		assertEquals("分类", title.getText().toString());

		// Swiping is off unless the scroll preference is on.
		AppDriver.drag(pages, 400, 20);
		AppDriver.advance(1000);
		assertTrue(category.isChecked());

		AppContext.getInstance().putPreference("perf_scroll", "true");
		// The activity is paused and resumed after the preference changes, before the swipe that
		// must now switch tabs.
		AppDriver.controller(main).pause().resume();
		AppDriver.drag(pages, 400, 20);
		AppDriver.advance(1000);
		// A leftward swipe from the category tab lands on the cart tab.
		assertTrue(((RadioButton) main.findViewById(R.id.main_footbar_cart)).isChecked());
		assertEquals("购物车", title.getText().toString());
	}

	@Test
	public void backAsksToExitAndConfirmingEndsEveryActivity() {
		MainActivity main = AppDriver.launch();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The exit confirmation is the latest alert dialog.
		assertEquals(main.getString(R.string.app_menu_surelogout), shadowOf(dialog).getTitle().toString());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.settle(100);
		assertTrue(main.isFinishing());
		// Confirming also kills the process; ShadowProcess records the kill instead.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void anUncaughtExceptionShowsTheCrashReportDialog() {
		MainActivity main = AppDriver.launch();
		// Handed straight to the handler on the test thread, as an uncaught exception would be.
		ErrorHandler.createDefault().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
		// The update prompt of the start-up check may show too: look for the crash dialog by its title.
		String title = main.getString(R.string.app_error);
		AlertDialog[] crash = new AlertDialog[1];
		assertTrue(AppDriver.waitFor(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs())
				if (d instanceof AlertDialog && d.isShowing() && title.equals(shadowOf((AlertDialog) d).getTitle().toString()))
					crash[0] = (AlertDialog) d;
			return crash[0] != null;
		}, 3000));
		AlertDialog dialog = crash[0];

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog's button runs on the crash thread's own looper, in real time.
		assertTrue(AppDriver.waitFor(() -> main.isFinishing(), 3000));
		// The report goes through a chooser; the report intent is its EXTRA_INTENT.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Intent report = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(report.getStringExtra(Intent.EXTRA_TEXT).contains("Exception: boom"));
		assertTrue(main.isFinishing());
	}
}
