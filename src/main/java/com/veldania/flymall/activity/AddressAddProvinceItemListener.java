/*
 * Applies a province pick on the add-address screen by indexing the activity's provinces list.
 * Picking a different province resets cityId to 0 and clears the city and area text. The
 * city-dependent area button then shows a toast until a new city is picked.
 */
package com.veldania.flymall.activity;

import android.content.DialogInterface;

import com.veldania.flymall.model.Area;

final class AddressAddProvinceItemListener implements DialogInterface.OnClickListener {
	
	final AddressAddProvinceClickListener outer;
	
	AddressAddProvinceItemListener(AddressAddProvinceClickListener l) {
		outer = l;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Area area = outer.activity.provinces.get(which);
		long id = area.getArea_id();
		if (id != outer.activity.provinceId) {
			outer.activity.cityId = 0;
			outer.activity.cityInput.setText("");
			outer.activity.areaInput.setText("");
		}
		outer.activity.provinceId = id;
		outer.activity.provinceInput.setText(area.getProvince());
		dialog.dismiss();
	}
	
}
