/*
 * Handler for MenDianActivity that closes its progress dialog when a message with what equal to 0
 * arrives. Other message codes are ignored, and a null dialog is skipped.
 */
package com.veldania.flymall.activity;

import android.os.Handler;
import android.os.Message;

final class MenDianDismissHandler extends Handler {
	final MenDianActivity owner;

	MenDianDismissHandler(MenDianActivity activity) {
		this.owner = activity;
	}
	@Override
	 public final void handleMessage(Message msg) {
        if (msg.what == 0){
            if (this.owner.progressDialog != null)
                this.owner.progressDialog.dismiss();
        }
    }

}
