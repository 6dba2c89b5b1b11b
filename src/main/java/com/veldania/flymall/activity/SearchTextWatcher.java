package com.veldania.flymall.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.veldania.flymall237.R;

/**
 * Changes the search screen's cancel button into a search button and shows the clear button
 * whenever text is present.
 */
final class SearchTextWatcher
    implements TextWatcher {

    final SearchActivity activity;

    SearchTextWatcher(SearchActivity searchactivity) {
        activity = searchactivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i,
            int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j,
            int k) {
        // Empty text restores cancel and hides clear.
        if (charsequence.length() > 0) {
            activity.cancelButton.setText(R.string.search_search);
            // The tag keeps the current string resource id, so the click handler can tell search
            // from cancel.
            activity.cancelButton.setTag(Integer.valueOf(R.string.search_search));
            activity.clearButton.setVisibility(View.VISIBLE);
            return;
        } else {
            activity.cancelButton.setText(R.string.search_cancel);
            activity.cancelButton.setTag(Integer.valueOf(R.string.search_cancel));
            activity.clearButton.setVisibility(View.GONE);
            return;
        }
    }
}
