/*
 * Waits for the splash animation to finish, then has the start activity set up its carousel pages.
 * Start and repeat events are ignored.
 */
package com.veldania.flymall;

import android.view.animation.Animation;

final class SplashAnimationListener implements android.view.animation.Animation.AnimationListener
{
	final AppStart activity;

	SplashAnimationListener(AppStart activity)
	{
		this.activity = activity;
	}

	public final void onAnimationStart(Animation animation)
	{
	}

	public final void onAnimationRepeat(Animation animation)
	{
	}

	public final void onAnimationEnd(Animation animation)
	{
		activity.setupLunboPages();
	}
}
