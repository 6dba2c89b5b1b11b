/*
 * Handles the loading view's retry action: it resets the loading view first, then requests every
 * home section again through reloadData.
 */
package com.veldania.flymall.activity;

import com.veldania.flymall.ui.OnReloadListener;

/**
 * 重新加载
 */
final class HomeReloadListener implements OnReloadListener {
    /**
     * 控制器
     */
    final HomePresenter presenter;

    HomeReloadListener(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onReload() {
        presenter.loadingView.reset();
        presenter.reloadData();
    }
}
