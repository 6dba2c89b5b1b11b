/*
 * Applies a city pick by storing the chosen city's id and name on the add-address activity. If the
 * id differs from the current cityId, it clears the area field so an area from the previous city
 * is not kept.
 */
package com.veldania.flymall.activity;

import android.content.DialogInterface;

import com.veldania.flymall.model.Area;

final class AddressAddCityItemListener implements DialogInterface.OnClickListener {

	final AddressAddCityButtonListener outer;
	
	AddressAddCityItemListener(AddressAddCityButtonListener l) {
		outer = l;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Area area = outer.outer.cities.get(which);
		long id = area.getCity_id();
		if (id != outer.outer.cityId) {
			outer.outer.areaInput.setText("");
		}
		outer.outer.cityId = id;
		outer.outer.cityInput.setText(area.getCity());
		dialog.dismiss();
	}
}
