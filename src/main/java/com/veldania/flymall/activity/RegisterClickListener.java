/*
 * Switches the member page to the register form. It sets registerMode, shows the back button,
 * hides the login button and sets the register title. Of the login, register and member panels,
 * only the register panel stays visible. The back button later returns to the login form through
 * showLoginState.
 */
package com.veldania.flymall.activity;

import android.view.View;

import com.veldania.flymall237.R;

final class RegisterClickListener implements View.OnClickListener {
	final LoginMemberPage owner;

	RegisterClickListener(LoginMemberPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		this.owner.registerMode = true;
		this.owner.backButton.setVisibility(View.VISIBLE);
		this.owner.loginButton.setVisibility(View.GONE);
		this.owner.titleView.setText(R.string.register);
		this.owner.activity.findViewById(R.id.login).setVisibility(View.GONE);
		this.owner.activity.findViewById(R.id.register).setVisibility(
				View.VISIBLE);
		this.owner.activity.findViewById(R.id.member).setVisibility(View.GONE);
	}
}
