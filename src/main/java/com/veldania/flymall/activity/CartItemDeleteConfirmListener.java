/*
 * Confirms deleting a cart item: it closes both the confirmation and update dialogs, shows
 * progress, then deletes the item on a background thread.
 */
package com.veldania.flymall.activity;

import android.content.DialogInterface;

final class CartItemDeleteConfirmListener implements DialogInterface.OnClickListener {
  final CartUpdatePositiveClickListener parent;
    CartItemDeleteConfirmListener(CartUpdatePositiveClickListener parent) {
        this.parent = parent;
    }

  public final void onClick(final DialogInterface dialog, final int which) {
    dialog.dismiss();
    parent.dialog.dismiss();
    parent.activity.showProgress();
    new CartItemDeleteThread(this).start();
  }
}
