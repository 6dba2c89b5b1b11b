/*
 * Runs main-activity UI work posted as messages: what 0 dismisses the progress dialog when one
 * exists, what 1 refreshes the cart view, and any other code is ignored.
 */
package com.veldania.flymall.activity;

import android.os.Handler;
import android.os.Message;

final class MainMessageHandler extends Handler {
    final MainActivity mainActivity;

    MainMessageHandler(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            if (this.mainActivity.progressDialog != null) {
                this.mainActivity.progressDialog.dismiss();
            }
        } else if (msg.what == 1) {
            this.mainActivity.cartView.refreshView();
        }
    }
}
