/*
 * Builds the city pick-list for the edit-address screen once a province is chosen. Provinces
 * accepted by isInRegionList get one synthetic Area named through toFullCityName. Any other
 * province gets its cities from AreaService. The list is stored in the activity's cities field for
 * AddressEditCityItemListener to index.
 */
package com.veldania.flymall.activity;

import android.app.AlertDialog;
import android.view.View;

import java.util.ArrayList;

import com.veldania.flymall.db.AreaService;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.Area;

final class AddressEditCityButtonListener implements View.OnClickListener {

	final AddressEditActivity outer;
	
	AddressEditCityButtonListener(AddressEditActivity activity) {
		outer = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (outer.provinceId == 0) {
			UIHelper.showToastMessage(outer, "请先选择省份");
		} else {
			String provinceAux = outer.provinceInput.getText().toString();
			if (outer.isInRegionList(provinceAux)) {
				Area area = new Area();
				area.setArea_id(outer.provinceId);
				// The province id doubles as the city id, so a later area lookup will query
				// AreaService.getAreas with the province id.
				area.setCity_id(outer.provinceId);
				area.setCity(AddressEditActivity.toFullCityName(provinceAux));
				outer.cities = new ArrayList<Area>();
				outer.cities.add(area);
			} else {
				outer.cities = AreaService.getCities(outer.provinceId);
			}
			int size = outer.cities.size();
			String[] strings = new String[size];
			for (int k = 0; k < size; k++) {
				strings[k] = outer.cities.get(k).getCity();
			}
			new AlertDialog.Builder(outer).setTitle("请选择")
				.setItems(strings, new AddressEditCityItemListener(this))
				.show();
		}
	}
	
}
