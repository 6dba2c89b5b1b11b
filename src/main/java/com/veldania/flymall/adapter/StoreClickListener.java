/*
 * On a click, passes the owning StoreAdapter's context and the store's mendian id to
 * UIHelper.showMenDianRedirect, the same call MendianClickListener makes.
 */
package com.veldania.flymall.adapter;

import android.view.View;

import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.Store;

final class StoreClickListener implements View.OnClickListener {

	final StoreAdapter owner;
	final Store store;

	StoreClickListener(StoreAdapter owner, Store store) {
		this.owner = owner;
		this.store = store;
	}

	@Override
	public final void onClick(View v) {
		UIHelper.showMenDianRedirect(owner.context, store.getMendian_id());
	}
}
