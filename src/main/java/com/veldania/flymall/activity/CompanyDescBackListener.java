/*
 * Finishes the company description activity when clicked, returning to the screen below it.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class CompanyDescBackListener implements android.view.View.OnClickListener {

    CompanyDescBackListener(CompanyDescActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

    final CompanyDescActivity activity;
}
