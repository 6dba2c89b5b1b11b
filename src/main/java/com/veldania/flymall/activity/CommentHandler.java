/*
 * Handler for the add-comment screen that closes its progress dialog when a message with what 0
 * arrives; other codes and a null dialog are ignored.
 */
package com.veldania.flymall.activity;

import android.os.Handler;
import android.os.Message;

final class CommentHandler extends Handler {

    CommentHandler(CommentAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0 && activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }

    final CommentAddActivity activity;
}
