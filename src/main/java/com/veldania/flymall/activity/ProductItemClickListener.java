package com.veldania.flymall.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the recommended product at the clicked position.
 */
final class ProductItemClickListener
    implements AdapterView.OnItemClickListener
{

    ProductItemClickListener(BetaProductActivity betaproductactivity)
    {
        super();
        activity = betaproductactivity;
    }

    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // The position indexes the adapter items directly, so a header in the list would shift it.
        activity.loadProduct(
        		activity.recommendAdapter.items.get(i).getId());
    }

    final BetaProductActivity activity;
}
