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

  private SwipeGestureListener(AppStart paramAppStart) {
    this.activity = paramAppStart;
  }

  /**
   * The byte argument is ignored.
   */
  SwipeGestureListener(AppStart paramAppStart, byte marker) {
    this(paramAppStart);
  }

  public final boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
    boolean bool = false;

    Object localObject = this;
    // Velocities are X then Y; only a mostly horizontal leftward fling faster than 10 qualifies,
    // e.g. X -300, Y 50 opens the main screen, X 300 does not.
    if ((Math.abs(paramFloat2) > Math.abs(paramFloat1)) || (Math.abs(paramFloat1) <= 10.0F) || (paramFloat1 > 0.0F))
    {
      return bool;
    }

    ((SwipeGestureListener)localObject).activity.startMainActivity();
    bool = true;

    return bool;
  } 
}
