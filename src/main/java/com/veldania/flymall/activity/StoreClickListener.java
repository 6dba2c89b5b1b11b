/*
 * Opens the store detail screen for the store bound to a home-screen entry, passing its
 * getMendian_id value; taps are ignored when the listener was built without a store.
 */
package com.veldania.flymall.activity;

import android.view.View;

import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.Store;

/**
 * 首页门店监听事件
 */
final class StoreClickListener implements View.OnClickListener {
    final HomePresenter homePresenter;
    final Store store;

    StoreClickListener(HomePresenter homePresenter, Store store) {
        this.homePresenter = homePresenter;
        this.store = store;
    }

    @Override
    public final void onClick(View v) {
        if (this.store != null) {
            UIHelper.showMenDianRedirect(this.homePresenter.activity, this.store.getMendian_id());
        }
    }
}
