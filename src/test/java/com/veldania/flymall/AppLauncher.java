package com.veldania.flymall;

import android.view.ViewGroup;
import android.widget.RadioButton;

import com.veldania.flymall.activity.MainActivity;
import com.veldania.flymall237.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): starts the stand-in servers, launches the app as its launcher icon would, runs the
 * splash and intro pages into the main screen and prints what each of the five tabs shows.
 * Run with: mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
	@Test
	public void start() {
		// Called directly rather than through fixture(); the finally still stops services and
		// servers if a tab fails.
		AppDriver.reset();
		try {
			MainActivity main = AppDriver.launch();
			ViewGroup pages = (ViewGroup) main.findViewById(R.id.main_scrolllayout);
			ViewGroup footer = (ViewGroup) main.findViewById(R.id.main_linearlayout_footer);
			// Assumes the footer's first five children are the tab buttons, in the order of the
			// pages' children.
			for (int i = 0; i < 5; i++) {
				RadioButton tab = (RadioButton) footer.getChildAt(i);
				tab.performClick();
				// Real time for each tab's server replies to arrive.
				AppDriver.settle(1500);
				System.out.println("==== " + tab.getText() + " ====");
				System.out.println("[" + String.join(" | ", AppDriver.texts(main.findViewById(R.id.main_relativelayout_header))) + "]");
				for (String text : AppDriver.texts(pages.getChildAt(i)))
					System.out.println("  " + text);
			}
		} finally {
			AppDriver.cleanUp();
		}
	}
}
