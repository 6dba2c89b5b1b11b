/*
 * Click listener that finishes the checkout activity on any click, without setting a result here.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener
{

	CloseClickListener(BetaCheckActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        activity.finish();
    }

    final BetaCheckActivity activity;
}
