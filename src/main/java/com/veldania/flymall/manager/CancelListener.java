/*
 * Handles the dialog being cancelled rather than clicked, dismissing it and telling the host to
 * cancel the download.
 */
package com.veldania.flymall.manager;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

final class CancelListener implements OnCancelListener{

    private final UpdateManager host;

    CancelListener(UpdateManager host) {
	    this.host = host;
    }
	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		host.cancelDownload();	
	}
	
}
