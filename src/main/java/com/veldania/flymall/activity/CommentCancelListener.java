package com.veldania.flymall.activity;

import android.view.View;

/**
 * Leaves the comment screen without saving.
 */
final class CommentCancelListener implements View.OnClickListener {

    CommentCancelListener(CommentAddActivity commentaddactivity) {
        activity = commentaddactivity;
    }

    @Override
    public final void onClick(View arg0) {
        activity.finish();
    }

     final CommentAddActivity activity;
}
