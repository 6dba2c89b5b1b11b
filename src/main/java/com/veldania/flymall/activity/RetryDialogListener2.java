package com.veldania.flymall.activity;

import android.content.DialogInterface;

/**
 * Any button in this dialog only dismisses the loading view.
 */
final class RetryDialogListener2 implements DialogInterface.OnClickListener {
    RetryDialogListener2(ProductActivity productactivity) {
        activity = productactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.dismissLoading();
    }

    final ProductActivity activity;
}
