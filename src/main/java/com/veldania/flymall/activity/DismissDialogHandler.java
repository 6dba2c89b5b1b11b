/*
 * Handler that dismisses the product activity's progressDialog on a message whose what is 0; other
 * messages, and a null dialog, are ignored.
 */
package com.veldania.flymall.activity;

import android.os.Handler;
import android.os.Message;

final class DismissDialogHandler extends Handler
{

	DismissDialogHandler(BetaProductActivity activity)
    {
        this.activity = activity;
    }

    public final void handleMessage(Message message)
    {
        if (message.what == 0 && activity.progressDialog != null)
        {
            activity.progressDialog.dismiss();
        }
    }

    final BetaProductActivity activity;
}
