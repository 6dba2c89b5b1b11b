package com.veldania.flymall.activity;

import android.view.View;
import android.widget.EditText;

import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.util.StringUtils2;
import com.veldania.flymall237.R;

/**
 * Copies every field into the address before validating, so the address object holds the typed
 * values even when validation fails.
 */
final class AddressSaveListener implements View.OnClickListener {
    AddressSaveListener(AddressAddActivity addressaddactivity) {
        activity = addressaddactivity;
    }

    @Override
    public final void onClick(View view) {
        EditText edittext = (EditText) activity.findViewById(R.id.address_add_name);
        EditText edittext1 = (EditText) activity.findViewById(R.id.address_add_mobile);
        EditText edittext2 = (EditText) activity.findViewById(R.id.address_add_code);
        EditText edittext3 = (EditText) activity.findViewById(R.id.address_add_province);
        EditText edittext4 = (EditText) activity.findViewById(R.id.address_add_city);
        EditText edittext5 = (EditText) activity.findViewById(R.id.address_add_area);
        EditText edittext6 = (EditText) activity.findViewById(R.id.address_add_address);
        activity.address.setName(edittext.getText().toString());
        activity.address.setMobile(edittext1.getText().toString());
        activity.address.setCode(edittext2.getText().toString());
        activity.address.setProvince(edittext3.getText().toString());
        activity.address.setCity(edittext4.getText().toString());
        activity.address.setArea(edittext5.getText().toString());
        activity.address.setAddress(edittext6.getText().toString());
        // Checks run in form order and stop at the first failure, so only one toast shows per
        // click.
        if (StringUtils2.isEmpty(edittext.getText().toString())) {
            UIHelper.showToastMessage(activity, "\u8BF7\u586B\u5199\u6536\u8D27\u4EBA\u59D3\u540D\uFF01");
            AddressAddActivity.hideSoftInput(activity);
        } else 
        if (!UIHelper.validateInput("mobile", edittext1.getText().toString())) {
            UIHelper.showToastMessage(activity, "\u8BF7\u586B\u5199\u624B\u673A\u53F7\u7801\uFF01");
            AddressAddActivity.hideSoftInput(activity);
        } else 
        if (!UIHelper.validateInput("zipcode", edittext2.getText().toString())) {
            UIHelper.showToastMessage(activity, "\u8BF7\u586B\u5199\u90AE\u653F\u7F16\u7801\uFF01");
            AddressAddActivity.hideSoftInput(activity);
        } else 
        if (StringUtils2.isEmpty(edittext3.getText().toString())) {
            UIHelper.showToastMessage(activity, "\u8BF7\u9009\u62E9\u6240\u5728\u7701\u4EFD\uFF01");
            AddressAddActivity.hideSoftInput(activity);
        } else 
        if (StringUtils2.isEmpty(edittext4.getText().toString())) {
            UIHelper.showToastMessage(activity, "\u8BF7\u9009\u62E9\u6240\u5728\u57CE\u5E02\uFF01");
            AddressAddActivity.hideSoftInput(activity);
        } else 
        if (StringUtils2.isEmpty(edittext5.getText().toString())) {
            UIHelper.showToastMessage(activity, "\u8BF7\u9009\u62E9\u6240\u5728\u5730\u533A\uFF01");
            AddressAddActivity.hideSoftInput(activity);
        } else 
        if (StringUtils2.isEmpty(edittext6.getText().toString())) {
            UIHelper.showToastMessage(activity, "\u8BF7\u586B\u5199\u8BE6\u7EC6\u5730\u5740\uFF01");
            AddressAddActivity.hideSoftInput(activity);
        } else {
            AddressAddActivity.saveAddress(activity, activity.address);
        }
    }

    final AddressAddActivity activity;
}
