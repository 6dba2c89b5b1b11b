/*
 * Finishes the add-comment activity when clicked; nothing typed is saved by this path.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class CommentCancelListener implements View.OnClickListener {

    CommentCancelListener(CommentAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

     final CommentAddActivity activity;
}
