/*
 * Switches SearchActivity's cancel button between search and cancel depending on whether the query
 * field has text, and shows the clear button only while text is present.
 */
package com.veldania.flymall.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.veldania.flymall237.R;

final class SearchTextWatcher
    implements TextWatcher {

    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start,
            int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
        if (s.length() > 0) {
            // The tag holds the same resource id as the label, so the current mode can be read
            // from the tag without comparing text.
            activity.cancelButton.setText(R.string.search_search);
            activity.cancelButton.setTag(R.string.search_search);
            activity.clearButton.setVisibility(View.VISIBLE);
            return;
        } else {
            // An empty field, such as after deleting the last character, reverts to cancel and
            // hides the clear button.
            activity.cancelButton.setText(R.string.search_cancel);
            activity.cancelButton.setTag(R.string.search_cancel);
            activity.clearButton.setVisibility(View.GONE);
            return;
        }
    }
}
