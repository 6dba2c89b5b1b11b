/*
 * Switches the product screen to its description page: it loads the description for the activity's
 * current productId first, then marks descButton as the selected tab.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class BetaProductDescTabListener implements View.OnClickListener {
  final BetaProductActivity activity;
    BetaProductDescTabListener(BetaProductActivity activity) {
        this.activity = activity;
    }

  /**
   * Shows the description page and selects its tab.
   */
  public final void onClick(final View v) {
    activity.showDesc(activity.productId);
    activity.selectTab(activity.descButton);
  }
}
