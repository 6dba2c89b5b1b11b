/*
 * Applies a pick from the area dialog. The dialog items were built in the same order as the
 * activity's areas list, so the tapped position indexes that list directly.
 */
package com.veldania.flymall.activity;

import android.content.DialogInterface;

import com.veldania.flymall.model.Area;

final class AddressAddAreaItemListener implements DialogInterface.OnClickListener {
	
	final AddressAddAreaButtonListener outer;
	
	AddressAddAreaItemListener(AddressAddAreaButtonListener l) {
		outer = l;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Area area = outer.outer.areas.get(which);
		outer.outer.areaInput.setText(area.getArea());
		dialog.dismiss();
	}

}
