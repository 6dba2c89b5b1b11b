/*
 * Handles a tap on a store's address by passing the adapter's context and that store's
 * getMendian_id() value to UIHelper.showMenDianRedirect.
 */
package com.veldania.flymall.adapter;

import android.view.View;

import com.veldania.flymall.model.Store;
import com.veldania.flymall.helper.UIHelper;

final class StoreAddressListener implements View.OnClickListener {
	final StoreAdapter adapter;
	final Store store;

	StoreAddressListener(StoreAdapter adapter, Store store) {
		this.adapter = adapter;
		this.store = store;
	}

	@Override
	public void onClick(View view) {
		UIHelper.showMenDianRedirect(adapter.context, store.getMendian_id());
	}
}
