/*
 * Closes the product list screen by finishing its activity when the back view is clicked.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class BetaProductListBackClickListener implements View.OnClickListener {
  final BetaProductListActivity activity;
    BetaProductListBackClickListener(BetaProductListActivity activity) {
        this.activity = activity;
    }

  public final void onClick(final View v) {
    activity.finish();
  }
}
