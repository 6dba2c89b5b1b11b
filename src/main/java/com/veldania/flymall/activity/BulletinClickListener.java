/*
 * Click handler for the bulletin row. It hands the member page's activity to UIHelper, which opens
 * the bulletin list from there.
 */
package com.veldania.flymall.activity;

import android.view.View;

import com.veldania.flymall.helper.UIHelper;

final class BulletinClickListener implements View.OnClickListener {
	final LoginMemberPage owner;

	BulletinClickListener(LoginMemberPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		UIHelper.showBulletinListRedirect(this.owner.activity);
	}
}
