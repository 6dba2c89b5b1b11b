/*
 * Saves the edit-address form. It looks up the seven input fields again, copies their text into
 * the activity's address object, then validates them in a fixed order. It shows a toast for the
 * first field that fails and calls AddressEditActivity.saveAddress only when every check passes.
 */
package com.veldania.flymall.activity;

import android.view.View;
import android.widget.EditText;

import com.veldania.flymall237.R;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.util.StringUtils2;

final class AddressEditSaveListener implements View.OnClickListener {

	final AddressEditActivity outer;
	
	AddressEditSaveListener(AddressEditActivity activity) {
		outer = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// The views are found by the address_add ids on every tap and assigned back onto the
		// activity's fields before they are read.
		outer.nameInput = (EditText) outer.findViewById(R.id.address_add_name);
		outer.mobileInput = (EditText) outer.findViewById(R.id.address_add_mobile);
		outer.codeInput = (EditText) outer.findViewById(R.id.address_add_code);
		outer.provinceInput = (EditText) outer.findViewById(R.id.address_add_province);
		outer.cityInput = (EditText) outer.findViewById(R.id.address_add_city);
		outer.areaInput= (EditText) outer.findViewById(R.id.address_add_area);
		outer.detailInput = (EditText) outer.findViewById(R.id.address_add_address);
		// The address object is filled before validation, so a rejected save still leaves the
		// typed values on outer.address.
		outer.address.setName(outer.nameInput.getText().toString());
		outer.address.setMobile(outer.mobileInput.getText().toString());
		outer.address.setCode(outer.codeInput.getText().toString());
		outer.address.setProvince(outer.provinceInput.getText().toString());
		outer.address.setCity(outer.cityInput.getText().toString());
		outer.address.setArea(outer.areaInput.getText().toString());
		outer.address.setAddress(outer.detailInput.getText().toString());
		
		// Checks run top to bottom and stop at the first failure. For example, a blank name with a
		// bad mobile number shows only the name message. Mobile and zip code are checked by
		// UIHelper.validateInput with the keys "mobile" and "zipcode", while the other fields are
		// only checked for emptiness.
		if (StringUtils2.isEmpty(outer.nameInput.getText().toString())) {
			UIHelper.showToastMessage(outer, "请填写收货人姓名！");
		} else if (!UIHelper.validateInput("mobile", outer.mobileInput.getText().toString())) {
			UIHelper.showToastMessage(outer, "请填写手机号码！");
		} else if (!UIHelper.validateInput("zipcode", outer.codeInput.getText().toString())) {
			UIHelper.showToastMessage(outer, "请填写邮政编码！");
		} else if (StringUtils2.isEmpty(outer.provinceInput.getText().toString())) {
			UIHelper.showToastMessage(outer, "请选择所在省份！");
		} else if (StringUtils2.isEmpty(outer.cityInput.getText().toString())) {
			UIHelper.showToastMessage(outer, "请选择所在城市！");
		} else if (StringUtils2.isEmpty(outer.areaInput.getText().toString())) {
			UIHelper.showToastMessage(outer, "请选择所在地区！");
		} else if (StringUtils2.isEmpty(outer.detailInput.getText().toString())) {
			UIHelper.showToastMessage(outer, "请填写详细地址！");
		} else {
			AddressEditActivity.saveAddress(outer, outer.address);
       	}
	}

}
