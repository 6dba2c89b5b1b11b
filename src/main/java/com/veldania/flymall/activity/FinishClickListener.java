/*
 * Finishes the check activity when clicked; FinishDialogListener does the same from a dialog
 * button.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class FinishClickListener implements android.view.View.OnClickListener {

    FinishClickListener(CheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

    final CheckActivity activity;
}
