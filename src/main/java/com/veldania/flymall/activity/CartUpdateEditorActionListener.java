/*
 * Makes the keyboard's Done or Go action submit the count by clicking the dialog's positive
 * button.
 */
package com.veldania.flymall.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class CartUpdateEditorActionListener implements TextView.OnEditorActionListener {
  final CartUpdateDialog dialog;
    CartUpdateEditorActionListener(CartUpdateDialog dialog) {
        this.dialog = dialog;
    }

  public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
    // Returning true consumes Done and Go. Any other action returns false, so the default keyboard
    // handling still runs for it.
    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
      dialog.positiveButton.performClick();
      return true;
    }
    return false;
  }
}
