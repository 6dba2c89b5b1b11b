/*
 * Opens search when the home header's search button is clicked, using the clicked view's context
 * rather than the presenter's activity.
 */
package com.veldania.flymall.activity;

import android.view.View;

import com.veldania.flymall.helper.UIHelper;

/**
 * 搜索按钮点击监听
 */
final class HomeSearchClickListener implements View.OnClickListener {
    final HomePresenter presenter;
    /**
     * @param presenter 控制器
     */
    HomeSearchClickListener(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        UIHelper.openSearch(v.getContext());
    }
}
