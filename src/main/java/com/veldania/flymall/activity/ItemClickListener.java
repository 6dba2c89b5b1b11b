/*
 * Opens the product page for the product bound to a home-screen item, using the product's id as a
 * long; a listener built with a null product ignores every tap.
 */
package com.veldania.flymall.activity;

import android.view.View;

import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.ProductItem;

/**
 * 商品item点击监听事件
 */
final class ItemClickListener implements View.OnClickListener {
    final HomePresenter homePresenter;
    final ProductItem product;

    ItemClickListener(HomePresenter homePresenter, ProductItem product) {
        this.homePresenter = homePresenter;
        this.product = product;
    }

    @Override
    public final void onClick(View v) {
        if (this.product != null) {
            UIHelper.showProductRedirect(this.homePresenter.activity, this.product.getId().longValue());
        }
    }
}
