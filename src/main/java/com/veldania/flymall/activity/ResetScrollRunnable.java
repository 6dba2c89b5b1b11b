/*
 * Runnable that jumps the checkout scrollView to the origin with scrollTo(0, 0), without
 * animation.
 */
package com.veldania.flymall.activity;

final class ResetScrollRunnable
    implements Runnable
{

    ResetScrollRunnable(BetaCheckActivity activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        activity.scrollView.scrollTo(0, 0);
    }

    final BetaCheckActivity activity;
}
