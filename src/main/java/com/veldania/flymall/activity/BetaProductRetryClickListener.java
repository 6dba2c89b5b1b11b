package com.veldania.flymall.activity;

import android.content.DialogInterface;

/**
 * Dialog button that only hides the loading indicator and does not repeat the failed request.
 */
final class BetaProductRetryClickListener implements DialogInterface.OnClickListener {
  final BetaProductActivity activity;
    BetaProductRetryClickListener(BetaProductActivity activity) {
        this.activity = activity;
    }

  public final void onClick(final DialogInterface dialog, final int which) {
    activity.hideLoading();
  }
}
