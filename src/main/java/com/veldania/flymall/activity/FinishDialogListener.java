/*
 * Dialog-button counterpart of FinishClickListener: any button it is attached to finishes the
 * check activity, whatever its which index.
 */
package com.veldania.flymall.activity;

import android.content.DialogInterface;

final class FinishDialogListener implements android.content.DialogInterface.OnClickListener {

    FinishDialogListener(CheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

    final CheckActivity activity;
}
