/*
 * On a click, passes the owning StoreAdapter's context and the store's phone to
 * UIHelper.dialPhone; it keeps no state beyond these two fields.
 */
package com.veldania.flymall.adapter;

import android.view.View;

import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.Store;

final class PhoneClickListener implements View.OnClickListener {

	final StoreAdapter owner;
	final Store store;

	PhoneClickListener(StoreAdapter owner, Store store) {
		this.owner = owner;
		this.store = store;
	}

	@Override
	public final void onClick(View v) {
		UIHelper.dialPhone(owner.context, store.getPhone());
	}
}
