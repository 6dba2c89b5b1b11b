/*
 * Same action as MenDianCallClickListener: dials the phone number of the owner's mendian through
 * UIHelper. mendian must be set first.
 */
package com.veldania.flymall.activity;

import android.view.View;

import com.veldania.flymall.helper.UIHelper;

final class MenDianCallShopClickListener implements View.OnClickListener {
	final MenDianActivity owner;

	MenDianCallShopClickListener(MenDianActivity activity) {
		this.owner = activity;
	}

	@Override
	public final void onClick(View v) {
        UIHelper.dialPhone(this.owner, owner.mendian.getPhone());
	}
}
