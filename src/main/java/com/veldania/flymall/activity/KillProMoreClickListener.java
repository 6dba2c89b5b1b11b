/*
 * Click handler for the time-limited sale's "more" link in the home header; it passes the
 * presenter's activity to UIHelper.openSecKill.
 */
package com.veldania.flymall.activity;

import android.view.View;

import com.veldania.flymall.helper.UIHelper;

/**
 * 限时商品更多按钮
 */
final class KillProMoreClickListener implements View.OnClickListener {

    /**
     * 控制器
     */
    final HomePresenter presenter;

    KillProMoreClickListener(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        UIHelper.openSecKill(presenter.activity);
    }
}
