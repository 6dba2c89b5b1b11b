package com.veldania.flymall.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Loads the next seckill page on an upward drag made while the list is at its last item.
 */
final class ProductSecKillSwipeListener
    implements android.view.View.OnTouchListener {

    final ProductSecKillActivity activity;

    ProductSecKillSwipeListener(ProductSecKillActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	activity.downY = (int) event.getY();
			break;
        case MotionEvent.ACTION_UP:
        	activity.upY = (int) event.getY();
            // Only a release above the press counts.
            if (activity.downY > activity.upY) {
            	if (activity.listView.getLastVisiblePosition() == activity.listView
                        .getCount() - 1) {
                	// The page advances before the callback, which loads that pageIndex.
                	activity.pageIndex++;
                    activity.loadMoreCallback.onLoadMore();
                    break;
                }
            }
            break;
        default:
            break;
        }
        // Returns false so the list still handles the touch normally.
        return false;
    }
}
