/*
 * Click handler that opens the address list screen. It uses an explicit intent for
 * AddressListActivity, started from the member page's host activity.
 */
package com.veldania.flymall.activity;

import android.content.Intent;
import android.view.View;

final class AddressClickListener implements View.OnClickListener {
	final LoginMemberPage owner;

	AddressClickListener(LoginMemberPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		Intent localIntent = new Intent();
		localIntent.setClass(this.owner.activity, AddressListActivity.class);
		this.owner.activity.startActivity(localIntent);
	}
}
