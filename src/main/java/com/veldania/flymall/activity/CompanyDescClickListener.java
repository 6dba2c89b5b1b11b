/*
 * On a tap, opens the company description screen from the about activity, passing the description
 * text the activity holds in companyDesc at that moment.
 */
package com.veldania.flymall.activity;

import android.view.View;

import com.veldania.flymall.helper.UIHelper;

final class CompanyDescClickListener implements View.OnClickListener {
    final AboutActivity aboutActivity;

    CompanyDescClickListener(AboutActivity aboutActivity) {
        this.aboutActivity = aboutActivity;
    }

    @Override
    public final void onClick(View v) {
        UIHelper.showCompanyDesc(this.aboutActivity, this.aboutActivity.companyDesc);
    }
}
