/*
 * Click handler for the favorite row. It passes the member page's activity to
 * UIHelper.openFavoriteList and does nothing more.
 */
package com.veldania.flymall.activity;

import android.view.View;

import com.veldania.flymall.helper.UIHelper;

final class FavoriteClickListener implements View.OnClickListener {
	final LoginMemberPage owner;

	FavoriteClickListener(LoginMemberPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		UIHelper.openFavoriteList(this.owner.activity);
	}
}
