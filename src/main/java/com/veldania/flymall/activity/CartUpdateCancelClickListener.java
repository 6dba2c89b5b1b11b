/*
 * Closes the cart count update dialog without saving anything.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class CartUpdateCancelClickListener implements View.OnClickListener {
  final CartUpdateDialog dialog;
    CartUpdateCancelClickListener(CartUpdateDialog dialog) {
        this.dialog = dialog;
    }

  public final void onClick(final View v) {
    dialog.dismiss();
  }
}
