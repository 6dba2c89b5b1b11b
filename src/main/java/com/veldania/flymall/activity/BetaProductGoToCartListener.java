package com.veldania.flymall.activity;

import android.content.DialogInterface;

import com.veldania.flymall.helper.UIHelper;

/**
 * "Go to cart" button of the added-to-cart dialog: opens the main screen on its cart tab.
 */
final class BetaProductGoToCartListener implements DialogInterface.OnClickListener {
  final BetaProductActivity activity;
    BetaProductGoToCartListener(BetaProductActivity activity) {
        this.activity = activity;
    }

  /**
   * Neither argument is used, and the dialog is not dismissed here.
   */
  public final void onClick(final DialogInterface dialog, final int which) {
    UIHelper.returnToHome(activity);
  }
}
