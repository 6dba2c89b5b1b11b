/*
 * Click handler for the change-password row. It passes the member page's activity to
 * UIHelper.openModifyPassword.
 */
package com.veldania.flymall.activity;

import android.view.View;

import com.veldania.flymall.helper.UIHelper;

final class PasswordClickListener implements View.OnClickListener {
	final LoginMemberPage owner;

	PasswordClickListener(LoginMemberPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		UIHelper.openModifyPassword(this.owner.activity);
	}
}
