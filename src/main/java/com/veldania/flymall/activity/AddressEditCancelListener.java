/*
 * Closes the edit-address screen without saving by calling finish when the cancel view is tapped.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class AddressEditCancelListener implements View.OnClickListener {

	final AddressEditActivity outer;
	
	AddressEditCancelListener(AddressEditActivity activity) {
		outer = activity;
	}
	
	@Override
	public final void onClick(View v) {
		outer.finish();
	}

}
