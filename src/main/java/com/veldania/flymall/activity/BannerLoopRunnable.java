/*
 * Runs shortly after the banner pager settles on one of the two padding pages and moves it without
 * animation to the real page holding the same banner, so swiping seems endless in both directions.
 */
package com.veldania.flymall.activity;

final class BannerLoopRunnable implements Runnable {
    final BannerPageChangeListener listener;
    final int position;

    BannerLoopRunnable(BannerPageChangeListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final void run() {
        // Jump from a padding page at either end to the real page it duplicates
        if (this.position == 0) {
            // Page 0 copies the last real banner, which sits at count minus 2; with 3 banners the
            // count is 5, so it jumps to 3, and passing false makes the swap instant.
            this.listener.homePresenter.adPager.setCurrentItem(this.listener.homePresenter.loopAdapter.getCount() - 2, false);
        } else if (this.position == this.listener.homePresenter.loopAdapter.getCount() - 1) {
            this.listener.homePresenter.adPager.setCurrentItem(1, false);
        }
    }
}
