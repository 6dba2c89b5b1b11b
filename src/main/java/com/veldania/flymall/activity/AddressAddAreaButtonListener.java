/*
 * Handles a tap on the area field of the add-address screen. It shows a toast until a city is
 * chosen. After that it loads the city's areas from AreaService into the activity's areas list and
 * shows their names in a pick-list dialog.
 */
package com.veldania.flymall.activity;

import android.app.AlertDialog;
import android.view.View;

import com.veldania.flymall.db.AreaService;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.Area;

final class AddressAddAreaButtonListener implements View.OnClickListener {

	final AddressAddActivity outer;
	
	AddressAddAreaButtonListener(AddressAddActivity activity) {
		outer = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// cityId is 0 until a city is picked, and it goes back to 0 when the province changes.
		if (outer.cityId == 0) {
			UIHelper.showToastMessage(outer, "请先选择城市");
		} else {
			outer.areas = AreaService.getAreas(outer.cityId);
			int size = outer.areas.size();
			String[] strings = new String[size];
			for (int k=0; k<size; k++) {
				strings[k] = outer.areas.get(k).getArea();
			}
			new AlertDialog.Builder(outer).setTitle("请选择")
				.setItems(strings, new AddressAddAreaItemListener(this))
				.show();
		}
	}

}
