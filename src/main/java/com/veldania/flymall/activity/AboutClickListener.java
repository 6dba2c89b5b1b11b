package com.veldania.flymall.activity;

import android.view.View;

import com.veldania.flymall.helper.UIHelper;

/**
 * Dials the store phone shown on the About screen.
 */
final class AboutClickListener implements android.view.View.OnClickListener {

    AboutClickListener(AboutActivity aboutactivity) {
        activity = aboutactivity;
    }

    @Override
    public final void onClick(View v) {
        UIHelper.dialPhone(activity, activity.companyPhone);
    }

    final AboutActivity activity;
}
