package com.veldania.flymall.activity;

/**
 * Scrolls the checkout page back to its top.
 */
final class ScrollTopRunnable implements Runnable {

    ScrollTopRunnable(CheckActivity checkactivity) {
        activity = checkactivity;
    }

    @Override
    public final void run() {
        // 33 is View.FOCUS_UP
        activity.scrollView.fullScroll(33);
    }

    final CheckActivity activity;
}
