/*
 * Positive-button listener for the logout prompt in showLogoutConfirm. On click it dismisses the
 * dialog, clears the activity stack and exits the app, the same three steps as
 * ExitConfirmListener.
 */
package com.veldania.flymall.helper;

import android.content.Context;
import android.content.DialogInterface;

import com.veldania.flymall.manager.ActivityStack;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    
    final Context context;
    
    LogoutConfirmListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ActivityStack.clearStack();
        ActivityStack.exitApp(context);
    }
    
}
