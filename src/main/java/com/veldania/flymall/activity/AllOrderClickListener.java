/*
 * Click handler for the all-orders row. It asks UIHelper to open the order list with argument 1;
 * the unpaid-order row passes 0.
 */
package com.veldania.flymall.activity;

import android.view.View;

import com.veldania.flymall.helper.UIHelper;

final class AllOrderClickListener implements View.OnClickListener {
	final LoginMemberPage owner;

	AllOrderClickListener(LoginMemberPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		UIHelper.showOrderListRedirect(this.owner.activity, 1);
	}
}
