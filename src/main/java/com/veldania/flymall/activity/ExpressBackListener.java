/*
 * Finishes the express information activity when clicked, returning to the previous screen.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class ExpressBackListener implements android.view.View.OnClickListener {

    ExpressBackListener(ExpressInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

    final ExpressInfoActivity activity;
}
