package com.veldania.flymall.activity;

import android.view.View;

/**
 * Shows the recommendations and selects their tab.
 */
final class BetaProductRecommendClickListener
    implements View.OnClickListener
{

    BetaProductRecommendClickListener(BetaProductActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
    	// The page is shown before its tab is selected.
    	activity.showRecommend();
    	activity.selectTab(activity.recommendButton);
    }

    /**
     * The activity whose recommendation page and tab button this listener drives. It is set once,
     * in the constructor.
     */
    final BetaProductActivity activity;
}
