/*
 * Item click handler that opens ProductImgsActivity with the product's image list under "imgs" and
 * the tapped position under "position".
 */
package com.veldania.flymall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class ProductImgsOpenListener
    implements AdapterView.OnItemClickListener
{

    ProductImgsOpenListener(BetaProductActivity activity)
    {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
    {
        Intent intent = new Intent(activity, ProductImgsActivity.class);
        // The cast needs getImgs to return an ArrayList at run time.
        intent.putStringArrayListExtra("imgs", (ArrayList<String>) activity.product.getImgs());
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    final BetaProductActivity activity;
}
