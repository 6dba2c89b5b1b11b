/*
 * Opens the full-screen image viewer for a tapped gallery item, passing the product's image list
 * as "imgs" and the tapped index as "position".
 */
package com.veldania.flymall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class ProductImageClickListener implements AdapterView.OnItemClickListener {
    ProductImageClickListener(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        Intent intent = new Intent(activity, ProductImgsActivity.class);
        // getImgs must return an ArrayList, or this cast throws.
        intent.putStringArrayListExtra("imgs", (ArrayList) activity.product.getImgs());
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    final ProductActivity activity;
}
