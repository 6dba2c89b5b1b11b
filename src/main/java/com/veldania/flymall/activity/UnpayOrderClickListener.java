/*
 * Click handler for the unpaid-order row. It opens the order list through UIHelper with argument
 * 0; the all-orders row passes 1.
 */
package com.veldania.flymall.activity;

import android.view.View;

import com.veldania.flymall.helper.UIHelper;

final class UnpayOrderClickListener implements View.OnClickListener {
	final LoginMemberPage owner;

	UnpayOrderClickListener(LoginMemberPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		UIHelper.showOrderListRedirect(this.owner.activity, 0);
	}
}
