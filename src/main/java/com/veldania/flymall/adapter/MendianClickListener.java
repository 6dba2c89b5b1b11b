/*
 * On a click, passes the owning StoreAdapter's context and the bound store's mendian id to
 * UIHelper.showMenDianRedirect; it keeps no other state.
 */
package com.veldania.flymall.adapter;

import android.view.View;

import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.Store;

final class MendianClickListener implements View.OnClickListener {

	final StoreAdapter owner;
	final Store store;

	MendianClickListener(StoreAdapter owner, Store store) {
		this.owner = owner;
		this.store = store;
	}

	@Override
	public final void onClick(View v) {
		UIHelper.showMenDianRedirect(owner.context, store.getMendian_id());
	}
}
