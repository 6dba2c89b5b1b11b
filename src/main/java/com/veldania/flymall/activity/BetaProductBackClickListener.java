/*
 * Click listener that hands every click to the product activity's goBack, whichever view was
 * tapped.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class BetaProductBackClickListener
    implements View.OnClickListener
{

    BetaProductBackClickListener(BetaProductActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        activity.goBack();
    }

    final BetaProductActivity activity;
}
