/*
 * Sends touch events to the activity's gesture detector only on the last page. Elsewhere it
 * returns false, so the pager handles them.
 */
package com.veldania.flymall;

import android.view.MotionEvent;
import android.view.View;

final class StartTouchListener implements android.view.View.OnTouchListener
{

	final AppStart activity;

	StartTouchListener(AppStart activity)
	{
		this.activity = activity;
	}

	public final boolean onTouch(View view, MotionEvent event)
	{
		return activity.currentPage != activity.pageCount - 1 ? false : activity.gestureDetector.onTouchEvent(event);
	}
}
