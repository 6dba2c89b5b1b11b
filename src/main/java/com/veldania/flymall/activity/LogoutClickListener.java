/*
 * Logs out by clearing AppContext's login state, then refreshes the member page. Once isLoggedIn
 * is false, the refresh falls back to the login form.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class LogoutClickListener implements View.OnClickListener {
	final LoginMemberPage owner;

	LogoutClickListener(LoginMemberPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		this.owner.appContext.clearLoginState();
		owner.refreshMemberState();
	}
}
