package com.veldania.flymall.activity;

import android.content.DialogInterface;

/**
 * Closes the check screen when its dialog button is pressed.
 */
final class DialogCloseListener
    implements DialogInterface.OnClickListener
{

    DialogCloseListener(BetaCheckActivity betacheckactivity)
    {
        super();
        activity = betacheckactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.finish();
    }

    final BetaCheckActivity activity;
}
