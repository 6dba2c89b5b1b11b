/*
 * Dialog button listener that finishes the checkout activity whatever button index is passed,
 * leaving the dialog object untouched.
 */
package com.veldania.flymall.activity;

import android.content.DialogInterface;

final class DialogCloseListener
    implements DialogInterface.OnClickListener
{

    DialogCloseListener(BetaCheckActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        activity.finish();
    }

    final BetaCheckActivity activity;
}
