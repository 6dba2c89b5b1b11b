/*
 * Ends the comment list activity when clicked, returning to whichever screen started it.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class CommentBackListener implements android.view.View.OnClickListener {

    CommentBackListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

    final CommentListActivity activity;
}
