/*
 * When the index changes to a valid page, hides the header buttons, then switches the tab content
 * and records that tab as current, in that order.
 */
package com.veldania.flymall.activity;

import com.veldania.flymall.ui.OnIndexChangeListener;

final class MainPageSelectListener implements OnIndexChangeListener {
    final MainActivity mainActivity;

    MainPageSelectListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onIndexChanged(int position) {
        // Indices outside 0 to pageCount minus 1 are ignored.
        if (position >= 0 && position <= this.mainActivity.pageCount - 1) {
            this.mainActivity.hideHeaderButtons();
            MainActivity.switchTab(this.mainActivity, position);
            MainActivity.setCurrentTab(this.mainActivity, position);
        }
    }
}
