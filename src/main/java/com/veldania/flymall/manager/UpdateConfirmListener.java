package com.veldania.flymall.manager;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class UpdateConfirmListener implements OnClickListener{
	
	private final LocationHelper host;
	
	UpdateConfirmListener(LocationHelper host) {
		this.host = host;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		host.showDownloadDialog();
	}
}
