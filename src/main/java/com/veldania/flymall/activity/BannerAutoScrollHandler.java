/*
 * Handles each message by moving the presenter's banner pager one page forward, wrapping back to
 * page 0 once the next index would reach the adapter's count.
 */
package com.veldania.flymall.activity;

import android.os.Handler;
import android.os.Message;

final class BannerAutoScrollHandler extends Handler {
    final HomePresenter homePresenter;

    BannerAutoScrollHandler(HomePresenter homePresenter) {
        this.homePresenter = homePresenter;
    }

    @Override
    public final void handleMessage(Message msg) {
        int nextPosition = this.homePresenter.adPager.getCurrentItem() + 1;
        // For example, at item 4 of 5 pages the next index 5 equals the count, so the pager wraps
        // to 0.
        if (nextPosition >= this.homePresenter.adPager.getAdapter().getCount()) {
            nextPosition = 0;
        }
        this.homePresenter.adPager.setCurrentItem(nextPosition);
    }
}
