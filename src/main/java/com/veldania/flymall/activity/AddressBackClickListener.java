package com.veldania.flymall.activity;

import android.view.View;

/**
 * Closes the add-address screen without saving.
 */
final class AddressBackClickListener implements View.OnClickListener {
    AddressBackClickListener(AddressAddActivity addressaddactivity) {
        activity = addressaddactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

    final AddressAddActivity activity;
}
