/*
 * Watches the home banner pager: it cancels pending auto-scroll messages on the presenter's loop
 * handler while pages move, re-arms the handler when scrolling settles, keeps the dot indicator on
 * the real banner index, and hands padding pages to a delayed BannerLoopRunnable.
 */
package com.veldania.flymall.activity;

import android.support.v4.view.ViewPager;

final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final HomePresenter homePresenter;

    BannerPageChangeListener(HomePresenter homePresenter) {
        this.homePresenter = homePresenter;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // Auto-scroll restarts two seconds after the user lets go.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            this.homePresenter.loopHandler.sendEmptyMessageDelayed(0, 2000);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Every scroll callback drops any pending message 0, so the handler never advances the
        // pager in the middle of a drag or animation.
        this.homePresenter.loopHandler.removeMessages(0);
    }

    @Override
    public final void onPageSelected(int position) {
        // Positions are shifted by one for the leading padding page; with loopImageCount 3,
        // position 0 or 3 lights dot 2, position 4 lights dot 0, and position 2 lights dot 1.
        if (position == 0 || position == this.homePresenter.loopImageCount) {
            this.homePresenter.updatePointIndicator(this.homePresenter.loopImageCount - 1);
        } else if (position == this.homePresenter.loopImageCount + 1) {
            this.homePresenter.updatePointIndicator(0);
        } else {
            this.homePresenter.updatePointIndicator(position - 1);
        }
        if (position == 0 || position == this.homePresenter.loopAdapter.getCount() - 1) {
            // The jump is posted on the pager with a 100 ms delay instead of being made inside
            // this selection callback.
            this.homePresenter.adPager.postDelayed(new BannerLoopRunnable(this, position), 100);
        }
    }
}
