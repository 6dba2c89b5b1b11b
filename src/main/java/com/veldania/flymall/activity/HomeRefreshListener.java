/*
 * Bridges pull-to-refresh on the home list to HomePresenter.reloadData, which issues every home
 * section request again and then ends the refresh state.
 */
package com.veldania.flymall.activity;

import com.veldania.flymall.ui.OnRefreshListener;

/**
 * 刷新监听器
 */
final class HomeRefreshListener implements OnRefreshListener {
    /**
     * 主页控制器
     */
    final HomePresenter presenter;

    /**
     * 实例化刷新列表监听器
     * @param presenter 主页控制器
     */
    HomeRefreshListener(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onRefresh() {
        presenter.reloadData();
    }
}
