package com.veldania.flymall.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Loads the next seckill page on an upward drag made while the list is at its last item.
 */
final class ProductSecKillSwipeListener
    implements android.view.View.OnTouchListener {

    final ProductSecKillActivity activity;

    ProductSecKillSwipeListener(ProductSecKillActivity productseckillactivity) {
        activity = productseckillactivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        switch (motionevent.getAction()) {
        // Action 0 is a press; its y position is kept in offset.
        case 0:
        	activity.offset = (int) motionevent.getY();
			break;
        // Action 1 is a release; its y position goes into pageSize.
        case 1:
        	activity.pageSize = (int) motionevent.getY();
            // Only a release above the press counts.
            if (activity.offset > activity.pageSize) {
            	if (activity.listView.getLastVisiblePosition() == activity.listView
                        .getCount() - 1) {
                	// The page advances before the callback, which loads that pageIndex.
                	activity.pageIndex++;
                    activity.itemListener.onLoadMore();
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
