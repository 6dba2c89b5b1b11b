package com.veldania.flymall.activity;

final class FullScrollTopRunnable
    implements Runnable
{

    /**
     * Scrolls the check screen to its top.
     */
    FullScrollTopRunnable(BetaCheckActivity betacheckactivity)
    {
        super();
        activity = betacheckactivity;
    }

    public final void run()
    {
        // 33 is View.FOCUS_UP, so fullScroll goes to the top.
        activity.scrollView.fullScroll(33);
    }

    final BetaCheckActivity activity;
}
