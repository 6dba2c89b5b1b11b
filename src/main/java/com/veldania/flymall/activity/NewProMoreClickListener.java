/*
 * Click handler for the new-products "more" link; it passes the presenter's activity to
 * UIHelper.openRecommend.
 */
package com.veldania.flymall.activity;

import android.view.View;

import com.veldania.flymall.helper.UIHelper;

/**
 * 上新更多按钮监听器
 */
final class NewProMoreClickListener implements View.OnClickListener {

    final HomePresenter presenter;

    NewProMoreClickListener(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        UIHelper.openRecommend(presenter.activity);
    }
}
