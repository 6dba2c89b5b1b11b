/*
 * A gesture listener that opens the main screen on a fast, mostly horizontal fling to the left.
 */
package com.veldania.flymall;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 闪购欢迎界面，接受滑动事件
 * 
 */
final class SwipeGestureListener extends android.view.GestureDetector.SimpleOnGestureListener
{
  final AppStart activity;

  SwipeGestureListener(AppStart activity) {
    this.activity = activity;
  }

  public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    // Rejects flings that are mostly vertical, slower than about 10, or rightward. For example,
    // velocityX -500 with velocityY 100 passes all three tests.
    if ((Math.abs(velocityY) > Math.abs(velocityX)) || (Math.abs(velocityX) <= 10.0F) || (velocityX > 0.0F))
    {
      return false;
    }

    activity.startMainActivity();
    return true;
  } 
}
