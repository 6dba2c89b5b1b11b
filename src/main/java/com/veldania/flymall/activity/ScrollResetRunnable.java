/*
 * Runnable that puts the check screen's scroll view back at its top-left corner, position 0, 0.
 */
package com.veldania.flymall.activity;

final class ScrollResetRunnable implements Runnable {

    ScrollResetRunnable(CheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.scrollView.scrollTo(0, 0);
    }

    final CheckActivity activity;
}
