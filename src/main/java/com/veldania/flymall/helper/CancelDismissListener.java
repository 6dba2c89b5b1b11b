/*
 * Dialog button listener that only dismisses its dialog; showLogoutConfirm uses it for the cancel
 * button.
 */
package com.veldania.flymall.helper;

import android.content.DialogInterface;

final class CancelDismissListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
