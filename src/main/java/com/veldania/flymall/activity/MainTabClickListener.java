/*
 * Handles taps on the main tab buttons: with a network connection it scrolls the main layout to
 * the tab index stored in the tapped view's tag; without one it shows a toast and re-syncs the tab
 * checks.
 */
package com.veldania.flymall.activity;

import android.view.View;

import com.veldania.flymall.AppContext;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall237.R;

final class MainTabClickListener implements View.OnClickListener {
    final MainActivity mainActivity;

    MainTabClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        if (AppContext.getInstance().isNetworkConnected()) {
            // Each tab view must carry an Integer tag holding its page index.
            int tabIndex = ((Integer) v.getTag()).intValue();
            // Tapping the tab already shown does nothing extra before scrolling.
            if (this.mainActivity.currentPage == tabIndex) {
                MainActivity.doNothing();
            }
            this.mainActivity.scrollLayout.scrollToScreen(tabIndex);
            return;
        }
        UIHelper.showToast(this.mainActivity, R.string.network_not_connected);
        // Re-syncs the tab check states, since the scroll layout stays on its current page while
        // offline.
        this.mainActivity.updateTabChecks();
    }
}
