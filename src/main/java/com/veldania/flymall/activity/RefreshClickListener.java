package com.veldania.flymall.activity;

import android.view.View;

/**
 * Shows the recommendations and selects their tab.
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
    	// The page is shown before its tab is selected.
    	activity.showRecommend();
    	activity.selectTab(activity.recommendButton);
    }

    final BetaProductActivity activity;
}
