/*
 * Dials through UIHelper using the phone number of the owner's mendian record. mendian must be set
 * before any click.
 */
package com.veldania.flymall.activity;

import android.view.View;

import com.veldania.flymall.helper.UIHelper;

final class MenDianCallClickListener implements View.OnClickListener {
	final MenDianActivity owner;

	MenDianCallClickListener(MenDianActivity activity) {
		this.owner = activity;
	}

	@Override
	public final void onClick(View v) {
        UIHelper.dialPhone(this.owner, owner.mendian.getPhone());
	}
}
