/*
 * Handles the two-item menu shown for the default address, which has no set-default entry.
 * Position 0 edits and position 1 deletes the address selected in AddressListActivity, and the
 * dialog is dismissed either way.
 */
package com.veldania.flymall.activity;

import android.content.DialogInterface;

final class AddressListEditDialogListener implements DialogInterface.OnClickListener {

	final AddressListItemClickListener outer;
	
	AddressListEditDialogListener(AddressListItemClickListener l) {
		outer = l;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			AddressListActivity.editAddress(outer.outer, outer.outer.selectedAddress);
		} else if (which == 1) {
			AddressListActivity.deleteAddress(outer.outer, outer.outer.selectedId);
		}
		dialog.dismiss();
	}
	
}
