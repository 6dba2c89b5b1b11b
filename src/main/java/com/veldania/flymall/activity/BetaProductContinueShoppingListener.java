package com.veldania.flymall.activity;

import android.content.DialogInterface;

/**
 * "Continue shopping" button of the added-to-cart dialog: it only hides the loading indicator.
 */
final class BetaProductContinueShoppingListener implements DialogInterface.OnClickListener {
  final BetaProductActivity activity;
    BetaProductContinueShoppingListener(BetaProductActivity activity) {
        this.activity = activity;
    }

  /**
   * dialog and which are unused, so the same action runs whatever button index is passed.
   */
  public final void onClick(final DialogInterface dialog, final int which) {
    activity.hideLoading();
  }
}
