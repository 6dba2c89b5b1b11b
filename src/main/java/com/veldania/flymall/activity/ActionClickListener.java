/*
 * Click listener that calls the product activity's showAttrOrAddToCart on every click, whichever
 * view it is attached to.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class ActionClickListener
    implements View.OnClickListener
{

    ActionClickListener(BetaProductActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        activity.showAttrOrAddToCart();
    }

    final BetaProductActivity activity;
}
