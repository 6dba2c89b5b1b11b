/*
 * Click handler for the rebate module's "more" link; it passes the presenter's activity to
 * UIHelper.openDiscount.
 */
package com.veldania.flymall.activity;

import android.view.View;

import com.veldania.flymall.helper.UIHelper;

/**
 * 返利商品更多按钮
 */
final class RebateProMoreClickListener implements View.OnClickListener {

    final HomePresenter presenter;

    RebateProMoreClickListener(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        UIHelper.openDiscount(presenter.activity);
    }
}
