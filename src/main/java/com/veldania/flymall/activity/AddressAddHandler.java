/*
 * Dismisses the add-address activity's progress dialog when a message with what equal to 0
 * arrives. Other messages, or a null dialog, are ignored.
 */
package com.veldania.flymall.activity;

import android.os.Handler;
import android.os.Message;

final class AddressAddHandler extends Handler {
	
	final AddressAddActivity outer;
	
	AddressAddHandler(AddressAddActivity activity) {
		outer = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0 && outer.progressDialog != null) {
			outer.progressDialog.dismiss();
		}
	}
	
}
