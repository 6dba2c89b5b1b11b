/*
 * Passes each newly selected pager position to the start activity so its point indicator follows
 * it. Scroll progress and state changes are ignored.
 */
package com.veldania.flymall;

import android.support.v4.view.ViewPager;

final class StartPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final AppStart activity;

  StartPageChangeListener(AppStart activity)
  {
    this.activity = activity;
  }

  public final void onPageScrollStateChanged(int state)
  {
  }

  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  public final void onPageSelected(int position) {
	activity.updatePointIndicator(position);
  }
}
