/*
 * Opens MenDianMapActivity with the owner's mendian object under the extra key "mendian". putExtra
 * needs that object to be Serializable or Parcelable, and the receiving activity must read the
 * same key.
 */
package com.veldania.flymall.activity;

import android.content.Intent;
import android.view.View;

final class MenDianMapClickListener implements View.OnClickListener {
	final MenDianActivity owner;

	MenDianMapClickListener(MenDianActivity activity) {
		this.owner = activity;
	}

	@Override
	public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.owner, MenDianMapActivity.class);
        intent.putExtra("mendian", this.owner.mendian);
        this.owner.startActivity(intent);
	}
}
