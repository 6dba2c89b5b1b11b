/*
 * Negative-button handler that dismisses the dialog and asks the host to cancel the download, as
 * CancelListener does on cancel.
 */
package com.veldania.flymall.manager;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class NegativeClickListener implements OnClickListener{	
	
	private final UpdateManager host;
	
	NegativeClickListener(UpdateManager host) {
		this.host = host;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		host.cancelDownload();
	}
}
