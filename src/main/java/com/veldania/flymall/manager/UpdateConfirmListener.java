/*
 * Confirm-button handler for the update prompt: it dismisses that dialog, then asks the host to
 * open the download dialog.
 */
package com.veldania.flymall.manager;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class UpdateConfirmListener implements OnClickListener{
	
	private final UpdateManager host;
	
	UpdateConfirmListener(UpdateManager host) {
		this.host = host;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		host.showDownloadDialog();
	}
}
