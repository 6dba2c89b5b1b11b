/*
 * Dismisses the product activity's loading dialog on message 0. Other message codes are ignored,
 * and a null dialog is skipped.
 */
package com.veldania.flymall.activity;

import android.os.Handler;
import android.os.Message;

final class ProductDismissHandler extends Handler {
    ProductDismissHandler(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 0 && activity.loadingDialog != null)
            activity.loadingDialog.dismiss();
    }

    final ProductActivity activity;
}
