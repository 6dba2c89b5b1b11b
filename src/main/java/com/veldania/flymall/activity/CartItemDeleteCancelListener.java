/*
 * Backs out of deleting a cart item: it restores the count field from its tag and closes the
 * confirmation dialog, leaving the update dialog open.
 */
package com.veldania.flymall.activity;

import android.content.DialogInterface;

final class CartItemDeleteCancelListener implements DialogInterface.OnClickListener {
  final CartUpdatePositiveClickListener parent;
    CartItemDeleteCancelListener(CartUpdatePositiveClickListener parent) {
        this.parent = parent;
    }

  public final void onClick(final DialogInterface dialog, final int which) {
    // The tag holds the last value parsed from the field, so an empty entry is refilled with the
    // last valid count. The cursor is then moved to the end of the text.
    parent.dialog.countEdit.setText(String.valueOf(parent.dialog.countEdit.getTag()));
    parent.dialog.countEdit.setSelection(parent.dialog.countEdit.length());
    dialog.dismiss();
  }
}
