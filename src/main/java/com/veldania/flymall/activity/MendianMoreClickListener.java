/*
 * Click handler for the store module's "more" link in the home header; it passes the presenter's
 * activity to UIHelper.openMenDianList.
 */
package com.veldania.flymall.activity;

import android.view.View;

import com.veldania.flymall.helper.UIHelper;

/**
 * 门店更多按钮监听器
 */
final class MendianMoreClickListener implements View.OnClickListener {

    /**
     * 控制器
     */
    final HomePresenter presenter;

    MendianMoreClickListener(HomePresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public final void onClick(View v) {
        UIHelper.openMenDianList(presenter.activity);
    }
}
