package com.veldania.flymall.activity;

import android.view.View;

/**
 * Reloads product data and shows the current tab again.
 */
final class RefreshClickListener
    implements View.OnClickListener
{

    RefreshClickListener(BetaProductActivity betaproductactivity)
    {
        super();
        activity = betaproductactivity;
    }

    public final void onClick(View view)
    {
    	long productId = activity.productId;
    	// Data is reloaded before the tab is redrawn so it shows fresh content.
    	BetaProductActivity.reloadData(activity);
    	BetaProductActivity.switchPage(activity, activity.currentTab);
    }

    final BetaProductActivity activity;
}
