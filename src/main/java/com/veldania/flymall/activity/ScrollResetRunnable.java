package com.veldania.flymall.activity;

/**
 * Resets the checkout scroll position to the origin.
 */
final class ScrollResetRunnable implements Runnable {

    ScrollResetRunnable(CheckActivity checkactivity) {
        activity = checkactivity;
    }

    @Override
    public final void run() {
        activity.scrollView.scrollTo(0, 0);
    }

    final CheckActivity activity;
}
