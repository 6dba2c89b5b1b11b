/*
 * Runnable that scrolls the checkout activity's scrollView to its top with
 * fullScroll(View.FOCUS_UP).
 */
package com.veldania.flymall.activity;

import android.view.View;

final class FullScrollTopRunnable
    implements Runnable
{

    FullScrollTopRunnable(BetaCheckActivity activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        activity.scrollView.fullScroll(View.FOCUS_UP);
    }

    final BetaCheckActivity activity;
}
