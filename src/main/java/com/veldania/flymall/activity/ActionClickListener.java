package com.veldania.flymall.activity;

import android.view.View;

/**
 * Starts purchase of the current product.
 */
final class ActionClickListener
    implements View.OnClickListener
{

    ActionClickListener(BetaProductActivity betaproductactivity)
    {
        super();
        activity = betaproductactivity;
    }

    public final void onClick(View view)
    {
        activity.showAttrOrAddToCart();
    }

    final BetaProductActivity activity;
}
