/*
 * Click listener that only dismisses the dialog; unlike NegativeClickListener it does not call
 * cancelDownload on the host.
 */
package com.veldania.flymall.manager;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class CancelClickListener implements OnClickListener{	
    
    private final UpdateManager host;
    
    CancelClickListener(UpdateManager host) {
	    this.host = host;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
