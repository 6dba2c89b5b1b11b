/*
 * Loads the product behind a tapped recommendation cell by indexing the adapter's items with the
 * clicked position, so the grid must show the items in list order.
 */
package com.veldania.flymall.activity;

import android.view.View;
import android.widget.AdapterView;

final class ProductRecommendGridListener implements AdapterView.OnItemClickListener {
    ProductRecommendGridListener(ProductActivity productactivity) {
        activity = productactivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // Passes the id of the tapped recommended item to loadProduct.
        activity.loadProduct(activity.recommendAdapter.items.get(i).getId());
    }

    final ProductActivity activity;
}
