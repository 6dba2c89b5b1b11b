/*
 * Reads the seven fields of the activity's address form and copies them into the activity's
 * address object. It then checks them in a fixed order and either shows a toast for the first
 * failing field or hands the address to saveAddress. The checks form an else-if chain, so at most
 * one message appears per click.
 */
package com.veldania.flymall.activity;

import android.view.View;
import android.widget.EditText;

import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.util.StringUtils2;
import com.veldania.flymall237.R;

final class AddressSaveListener implements View.OnClickListener {
    AddressSaveListener(AddressAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EditText nameInput = (EditText) activity.findViewById(R.id.address_add_name);
        EditText mobileInput = (EditText) activity.findViewById(R.id.address_add_mobile);
        EditText codeInput = (EditText) activity.findViewById(R.id.address_add_code);
        EditText provinceInput = (EditText) activity.findViewById(R.id.address_add_province);
        EditText cityInput = (EditText) activity.findViewById(R.id.address_add_city);
        EditText areaInput = (EditText) activity.findViewById(R.id.address_add_area);
        EditText detailInput = (EditText) activity.findViewById(R.id.address_add_address);
        // Copies happen before any check, so a rejected click still leaves the activity's address
        // holding the current text of every field.
        activity.address.setName(nameInput.getText().toString());
        activity.address.setMobile(mobileInput.getText().toString());
        activity.address.setCode(codeInput.getText().toString());
        activity.address.setProvince(provinceInput.getText().toString());
        activity.address.setCity(cityInput.getText().toString());
        activity.address.setArea(areaInput.getText().toString());
        activity.address.setAddress(detailInput.getText().toString());
        // Checks run name, mobile, zip code, province, city, area, then detail. The first failure
        // shows its toast and hides the soft keyboard, and later fields are not checked. Mobile
        // and zip code go through UIHelper.validateInput patterns rather than an emptiness test.
        if (StringUtils2.isEmpty(nameInput.getText().toString())) {
            UIHelper.showToastMessage(activity, "请填写收货人姓名！");
            AddressAddActivity.hideSoftInput(activity);
        } else 
        if (!UIHelper.validateInput("mobile", mobileInput.getText().toString())) {
            UIHelper.showToastMessage(activity, "请填写手机号码！");
            AddressAddActivity.hideSoftInput(activity);
        } else 
        if (!UIHelper.validateInput("zipcode", codeInput.getText().toString())) {
            UIHelper.showToastMessage(activity, "请填写邮政编码！");
            AddressAddActivity.hideSoftInput(activity);
        } else 
        if (StringUtils2.isEmpty(provinceInput.getText().toString())) {
            UIHelper.showToastMessage(activity, "请选择所在省份！");
            AddressAddActivity.hideSoftInput(activity);
        } else 
        if (StringUtils2.isEmpty(cityInput.getText().toString())) {
            UIHelper.showToastMessage(activity, "请选择所在城市！");
            AddressAddActivity.hideSoftInput(activity);
        } else 
        if (StringUtils2.isEmpty(areaInput.getText().toString())) {
            UIHelper.showToastMessage(activity, "请选择所在地区！");
            AddressAddActivity.hideSoftInput(activity);
        } else 
        if (StringUtils2.isEmpty(detailInput.getText().toString())) {
            UIHelper.showToastMessage(activity, "请填写详细地址！");
            AddressAddActivity.hideSoftInput(activity);
        } else {
            // Reached only when every check above passes.
            AddressAddActivity.saveAddress(activity, activity.address);
        }
    }

    final AddressAddActivity activity;
}
