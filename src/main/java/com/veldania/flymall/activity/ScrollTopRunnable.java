/*
 * Runnable that scrolls the check screen's scroll view fully up with fullScroll, moving focus
 * toward the top.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class ScrollTopRunnable implements Runnable {

    ScrollTopRunnable(CheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.scrollView.fullScroll(View.FOCUS_UP);
    }

    final CheckActivity activity;
}
