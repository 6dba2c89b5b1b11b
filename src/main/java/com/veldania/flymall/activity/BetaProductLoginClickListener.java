package com.veldania.flymall.activity;

import android.content.DialogInterface;

import com.veldania.flymall.helper.UIHelper;

/**
 * Positive button of the login prompt; it sends the user back to the home screen rather than
 * opening a login page.
 */
final class BetaProductLoginClickListener implements DialogInterface.OnClickListener {
  final BetaProductActivity activity;
    BetaProductLoginClickListener(BetaProductActivity activity) {
        this.activity = activity;
    }

  public final void onClick(final DialogInterface dialog, final int which) {
    UIHelper.returnToHome(activity);
  }
}
