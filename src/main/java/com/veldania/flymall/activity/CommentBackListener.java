package com.veldania.flymall.activity;

import android.view.View;

/**
 * Closes the comment list.
 */
final class CommentBackListener implements android.view.View.OnClickListener {

    CommentBackListener(CommentListActivity commentlistactivity) {
        activity = commentlistactivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

    final CommentListActivity activity;
}
