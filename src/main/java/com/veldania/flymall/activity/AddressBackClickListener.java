/*
 * Closes the address-entry activity when the bound view is clicked, by calling finish on the
 * activity passed in.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class AddressBackClickListener implements View.OnClickListener {
    AddressBackClickListener(AddressAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

    final AddressAddActivity activity;
}
