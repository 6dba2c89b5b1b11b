/*
 * Raises the cart item count in the update dialog by one, up to the dialog's limit.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class CartUpdateAddClickListener implements View.OnClickListener {
  final CartUpdateDialog dialog;
    CartUpdateAddClickListener(CartUpdateDialog dialog) {
        this.dialog = dialog;
    }

  public final void onClick(final View v) {
    dialog.adjustCount(+1);
  }
}
