package com.veldania.flymall.activity;

import android.view.View;

/**
 * Closes the express info page.
 */
final class ExpressBackListener implements android.view.View.OnClickListener {

    ExpressBackListener(ExpressInfoActivity expressinfoactivity) {
        activity = expressinfoactivity;
    }

    @Override
    public final void onClick(View arg0) {
        activity.finish();
    }

    final ExpressInfoActivity activity;
}
