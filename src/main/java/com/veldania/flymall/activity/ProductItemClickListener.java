/*
 * Recommendation click handler: it reads the item at the clicked position in
 * recommendAdapter.items and loads that product's id in the same activity.
 */
package com.veldania.flymall.activity;

import android.view.View;
import android.widget.AdapterView;

final class ProductItemClickListener
    implements AdapterView.OnItemClickListener
{

    ProductItemClickListener(BetaProductActivity activity)
    {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        activity.loadProduct(
        		activity.recommendAdapter.items.get(position).getId());
    }

    final BetaProductActivity activity;
}
