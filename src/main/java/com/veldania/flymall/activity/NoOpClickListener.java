/*
 * Click listener with an empty handler; it keeps the activity but does nothing with it.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class NoOpClickListener
    implements View.OnClickListener
{

    NoOpClickListener(BetaProductActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
    }

    final BetaProductActivity activity;
}
