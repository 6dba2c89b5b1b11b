/*
 * Loads every province from AreaService on each tap and stores the list on the edit activity. It
 * then shows the province names in a dialog, and AddressEditProvinceItemListener maps the tapped
 * index back into that same list.
 */
package com.veldania.flymall.activity;

import android.app.AlertDialog;
import android.view.View;

import com.veldania.flymall.db.AreaService;

final class AddressEditProvinceButtonListener implements View.OnClickListener {

	final AddressEditActivity outer;
	
	AddressEditProvinceButtonListener(AddressEditActivity activity) {
		outer = activity;
	}

	@Override
	public final void onClick(View v) {
		outer.provinces = AreaService.getProvinces();
		int size = outer.provinces.size();
		String[] strings = new String[size];
		for (int k=0; k<size; k++) {
			strings[k] = outer.provinces.get(k).getProvince();
		}
		new AlertDialog.Builder(outer).setTitle("请选择")
			.setItems(strings, new AddressEditProvinceItemListener(this))
			.show();
	}
	
}
