/*
 * Handles the three-item menu for a non-default address using the id and address stored on
 * AddressListActivity. Position 0 makes the address the default, 1 edits it and 2 deletes it, and
 * any tap dismisses the dialog.
 */
package com.veldania.flymall.activity;

import android.content.DialogInterface;

final class AddressListMenuDialogListener implements DialogInterface.OnClickListener {
	
	final AddressListItemClickListener outer;
	
	AddressListMenuDialogListener(AddressListItemClickListener l) {
		outer = l;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			AddressListActivity.setDefaultAddress(outer.outer, outer.outer.selectedId);
		} else if (which == 1) {
			AddressListActivity.editAddress(outer.outer, outer.outer.selectedAddress);
		} else if (which == 2) {
			AddressListActivity.deleteAddress(outer.outer, outer.outer.selectedId);
		}
		dialog.dismiss();
	}
	
}
