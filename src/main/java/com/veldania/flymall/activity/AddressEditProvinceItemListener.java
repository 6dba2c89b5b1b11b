/*
 * Applies a province pick on the edit screen. Choosing a different province id resets cityId to 0
 * and clears the city and area fields, which forces the city and area to be picked again in order.
 */
package com.veldania.flymall.activity;

import android.content.DialogInterface;

import com.veldania.flymall.model.Area;

final class AddressEditProvinceItemListener implements DialogInterface.OnClickListener {

	final AddressEditProvinceButtonListener outer;
	
	AddressEditProvinceItemListener(AddressEditProvinceButtonListener l) {
		outer = l;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Area area = outer.outer.provinces.get(which);
		long id = area.getArea_id();
		if (id != outer.outer.provinceId) {
			outer.outer.cityId = 0;
			outer.outer.cityInput.setText("");
			outer.outer.areaInput.setText("");
		}
		outer.outer.provinceId = id;
		outer.outer.provinceInput.setText(area.getProvince());
		dialog.dismiss();
	}
}
