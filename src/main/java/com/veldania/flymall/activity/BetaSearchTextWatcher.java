/*
 * Switches the search screen's right button between "search" and "cancel" as the query text
 * becomes non-empty or empty. It also shows the clear button only while there is text to clear.
 */
package com.veldania.flymall.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.veldania.flymall237.R;

final class BetaSearchTextWatcher implements TextWatcher {
  final BetaSearchActivity activity;
    BetaSearchTextWatcher(BetaSearchActivity activity) {
        this.activity = activity;
    }

  public final void afterTextChanged(final Editable s) {
  }

  public final void beforeTextChanged(final CharSequence s, final int start, final int count,
      final int after) {
  }

  public final void onTextChanged(final CharSequence s, final int start, final int before,
      final int count) {
    // The check runs on every change, so deleting the last character, such as going from "a" to
    // "", flips the button straight back to cancel.
    if(s.length() > 0) {
      activity.cancelButton.setText(R.string.search_search);
      // The tag stores the same string resource id as the label, so other code can read the
      // button's mode without comparing translated text.
      activity.cancelButton.setTag(R.string.search_search);
      activity.clearButton.setVisibility(View.VISIBLE);
    } else {
      activity.cancelButton.setText(R.string.search_cancel);
      activity.cancelButton.setTag(R.string.search_cancel);
      activity.clearButton.setVisibility(View.GONE);
    }
  }
}
