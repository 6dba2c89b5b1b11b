/*
 * Click handler bound to one rebate product slot by HomePresenter.showRebateProducts. On click it
 * passes the presenter's activity and the product's id, unboxed to long, to
 * UIHelper.showProductRedirect, so the product's id must be non-null.
 */
package com.veldania.flymall.activity;

import android.view.View;

import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.ProductItem;

/**
 * 商品点击监听
 */
final class ProductClickListener implements View.OnClickListener {

    /**
     * 控制器
     */
    final HomePresenter presenter;
    /**
     * 商品项
     */
    final ProductItem product;

    ProductClickListener(HomePresenter presenter, ProductItem item) {
        this.presenter = presenter;
        this.product = item;
    }

    @Override
    public final void onClick(View v) {
        UIHelper.showProductRedirect(presenter.activity, product.getId().longValue());
    }
}
