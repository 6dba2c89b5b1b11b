/*
 * Lowers the cart item count in the update dialog by one, down to the dialog's lower limit.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class CartUpdateSubClickListener implements View.OnClickListener {
  final CartUpdateDialog dialog;
    CartUpdateSubClickListener(CartUpdateDialog dialog) {
        this.dialog = dialog;
    }

  public final void onClick(final View v) {
    dialog.adjustCount(-1);
  }
}
