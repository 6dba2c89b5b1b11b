package com.veldania.flymall.activity;

import android.view.View;

final class BetaProductReloadClickListener implements View.OnClickListener {
  final BetaProductActivity activity;
    BetaProductReloadClickListener(BetaProductActivity activity) {
        this.activity = activity;
    }

  /**
   * The product is reloaded first, and then the description page is shown again.
   */
  public final void onClick(final View v) {
    activity.loadProduct(activity.productId);
    activity.showPage(activity.descButton);
  }
}
