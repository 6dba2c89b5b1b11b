package com.veldania.flymall;

import android.support.v4.view.ViewPager;

final class StartPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final AppStart activity;

  StartPageChangeListener(AppStart paramAppStart)
  {
    activity = paramAppStart;
  }

  public final void onPageScrollStateChanged(int paramInt)
  {
  }

  public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
  }

  /**
   * Only the settled page matters; the indicator dot follows its index.
   */
  public final void onPageSelected(int paramInt) {
	activity.updatePointIndicator(paramInt);
  }
}
