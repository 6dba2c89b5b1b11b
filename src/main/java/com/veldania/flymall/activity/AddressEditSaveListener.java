package com.veldania.flymall.activity;

import android.view.View;
import android.widget.EditText;

import com.veldania.flymall237.R;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.text.StringUtils2;

/**
 * Copies every form field into address, then validates in form order and shows only the first
 * failure.
 */
final class AddressEditSaveListener implements View.OnClickListener {

	final AddressEditActivity outer;
	
	AddressEditSaveListener(AddressEditActivity activity) {
		outer = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Views are looked up again on each click, so these fields always refer to the current
		// layout.
		outer.nameEdit = (EditText) outer.findViewById(R.id.address_add_name);
		outer.mobileEdit = (EditText) outer.findViewById(R.id.address_add_mobile);
		outer.codeEdit = (EditText) outer.findViewById(R.id.address_add_code);
		outer.provinceEdit = (EditText) outer.findViewById(R.id.address_add_province);
		outer.cityEdit = (EditText) outer.findViewById(R.id.address_add_city);
		outer.areaEdit= (EditText) outer.findViewById(R.id.address_add_area);
		outer.addressEdit = (EditText) outer.findViewById(R.id.address_add_address);
		// address is filled before validation, so a failed check still leaves the typed values in
		// it.
		outer.address.setName(outer.nameEdit.getText().toString());
		outer.address.setMobile(outer.mobileEdit.getText().toString());
		outer.address.setCode(outer.codeEdit.getText().toString());
		outer.address.setProvince(outer.provinceEdit.getText().toString());
		outer.address.setCity(outer.cityEdit.getText().toString());
		outer.address.setArea(outer.areaEdit.getText().toString());
		outer.address.setAddress(outer.addressEdit.getText().toString());
		
		if (StringUtils2.isEmpty(outer.nameEdit.getText().toString())) {
			UIHelper.showToastMessage(outer, "请填写收货人姓名！");
		} else if (!UIHelper.validateInput("mobile", outer.mobileEdit.getText().toString())) {
			UIHelper.showToastMessage(outer, "请填写手机号码！");
		} else if (!UIHelper.validateInput("zipcode", outer.codeEdit.getText().toString())) {
			UIHelper.showToastMessage(outer, "请填写邮政编码！");
		} else if (StringUtils2.isEmpty(outer.provinceEdit.getText().toString())) {
			UIHelper.showToastMessage(outer, "请选择所在省份！");
		} else if (StringUtils2.isEmpty(outer.cityEdit.getText().toString())) {
			UIHelper.showToastMessage(outer, "请选择所在城市！");
		} else if (StringUtils2.isEmpty(outer.areaEdit.getText().toString())) {
			UIHelper.showToastMessage(outer, "请选择所在地区！");
		} else if (StringUtils2.isEmpty(outer.addressEdit.getText().toString())) {
			UIHelper.showToastMessage(outer, "请填写详细地址！");
		} else {
			// Save runs only when every check passes.
			outer.saveAddress(outer.address);
       	}
	}

}
