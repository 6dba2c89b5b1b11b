/*
 * Click handler for the hot-products "more" link in the home header; it passes the presenter's
 * activity to UIHelper.openPromotion.
 */
package com.veldania.flymall.activity;

import android.view.View;

import com.veldania.flymall.helper.UIHelper;

/**
 * 热销商品更多按钮
 */
final class HotProMoreClickListener implements View.OnClickListener {

    /**
     * 控制器
     */
    final HomePresenter presenter;

    HotProMoreClickListener(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        UIHelper.openPromotion(presenter.activity);
    }
}
