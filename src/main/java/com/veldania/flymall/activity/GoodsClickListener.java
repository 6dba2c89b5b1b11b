/*
 * Opens the product page for the home screen's special-price item when tapped.
 */
package com.veldania.flymall.activity;

import android.view.View;

import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.GoodsItem;

/**
 * 首页特价商品点击事件监听类
 */
final class GoodsClickListener implements View.OnClickListener {
    final HomePresenter homePresenter;

    GoodsClickListener(HomePresenter homePresenter) {
        this.homePresenter = homePresenter;
    }

    @Override
    public final void onClick(View v) {
        // The first entry of killProducts is used whatever view was tapped, so the list must hold
        // at least one item when a click arrives.
        GoodsItem goods = this.homePresenter.killProducts.get(0);
        UIHelper.showProductRedirect(this.homePresenter.activity, goods.getGd_id());
    }
}
