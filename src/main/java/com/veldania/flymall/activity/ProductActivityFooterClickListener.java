/*
 * Item click listener tied to ProductActivity's consult adapter; in the shown code a click changes
 * no state and starts no action.
 */
package com.veldania.flymall.activity;

import android.view.View;
import android.widget.AdapterView;

final class ProductActivityFooterClickListener
    implements android.widget.AdapterView.OnItemClickListener {

    final ProductActivity activity;

    ProductActivityFooterClickListener(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
      // A position equal to getCount is one past the adapter's last index; with 10 items that is
      // position 10.
      if (position == activity.consultAdapter.getCount()) {
      }
    }
}
