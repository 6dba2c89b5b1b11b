/*
 * Opens MenDianMapActivity for the company on the About screen, packing its name and address into
 * a Store passed as the "mendian" extra.
 */
package com.veldania.flymall.activity;

import android.content.Intent;
import android.view.View;

import com.veldania.flymall.model.Store;

final class MendianClickListener implements android.view.View.OnClickListener {

    MendianClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Store store = new Store();
        store.setName(activity.companyName);
        store.setAddress(activity.companyAddress);
        Intent intent = new Intent();
        intent.setClass(activity, MenDianMapActivity.class);
        // putExtra with an object needs Store to be Serializable or Parcelable.
        intent.putExtra("mendian", store);
        activity.startActivity(intent);
    }

	final AboutActivity activity;
}
