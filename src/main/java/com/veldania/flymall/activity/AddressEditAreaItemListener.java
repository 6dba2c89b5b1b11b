/*
 * Applies an area pick on the edit screen. The tapped position indexes the activity's areas list,
 * which was built in the same order as the dialog items.
 */
package com.veldania.flymall.activity;

import android.content.DialogInterface;

import com.veldania.flymall.model.Area;

final class AddressEditAreaItemListener implements DialogInterface.OnClickListener {

	final AddressEditAreaButtonListener outer;
	
	AddressEditAreaItemListener(AddressEditAreaButtonListener l) {
		outer = l;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Area area = outer.outer.areas.get(which);
		outer.outer.areaInput.setText(area.getArea());
		dialog.dismiss();
	}
	
}
