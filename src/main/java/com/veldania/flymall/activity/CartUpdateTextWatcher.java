/*
 * Copies each numeric entry of the count field into the field's tag as an Integer; that tag is the
 * value the dialog's buttons step from and submit.
 */
package com.veldania.flymall.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.veldania.flymall.util.StringUtils2;

final class CartUpdateTextWatcher implements TextWatcher {
  final CartUpdateDialog dialog;
    CartUpdateTextWatcher(CartUpdateDialog dialog) {
        this.dialog = dialog;
    }

  public final void afterTextChanged(final Editable s) {
    String str = s.toString();
    // Text that fails this check leaves the tag unchanged, so the tag keeps the last accepted
    // number.
    if (StringUtils2.isNumeric(str)) {
      try {
        // A string of digits too large for an int throws here and is dropped by the catch.
        int value = Integer.valueOf(str);
        dialog.countEdit.setTag(value);
      } catch (NumberFormatException e) {
        // Digits beyond the int range are invalid too: the tag keeps the previous value.
      }
    }
  }

  public final void beforeTextChanged(final CharSequence s, final int start, final int count,
      final int after) {
  }

  public final void onTextChanged(final CharSequence s, final int start, final int before,
      final int count) {

  }
}
