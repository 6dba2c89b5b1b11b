/*
 * Passes the About screen's companyPhone field to UIHelper.dialPhone, using whatever value the
 * field holds at click time.
 */
package com.veldania.flymall.activity;

import android.view.View;

import com.veldania.flymall.helper.UIHelper;

/**
 * Dials the company phone shown on the About screen.
 */
final class CompanyPhoneClickListener implements View.OnClickListener {

    CompanyPhoneClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        UIHelper.dialPhone(activity, activity.companyPhone);
    }

    final AboutActivity activity;
}
