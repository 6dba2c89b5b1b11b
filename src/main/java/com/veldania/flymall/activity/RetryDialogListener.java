/*
 * Dialog button handler that calls loadCheckOrder on the check activity, so any button it is
 * attached to starts the order load again.
 */
package com.veldania.flymall.activity;

import android.content.DialogInterface;

final class RetryDialogListener implements android.content.DialogInterface.OnClickListener {

    RetryDialogListener(CheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.loadCheckOrder();
    }

    final CheckActivity activity;
}
