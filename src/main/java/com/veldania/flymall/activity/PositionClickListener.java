/*
 * Opens the product page for a new-product item on the home screen, identified by the product
 * captured when the listener was created.
 */
package com.veldania.flymall.activity;

import android.view.View;

import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.ProductItem;

final class PositionClickListener implements View.OnClickListener {
    final HomePresenter homePresenter;
    final int position;
    final ProductItem product;

    PositionClickListener(HomePresenter homePresenter, int position, ProductItem product) {
        this.homePresenter = homePresenter;
        this.position = position;
        this.product = product;
    }

    @Override
    public final void onClick(View v) {
        // The stored position only works as a guard: if newProducts now holds that many items or
        // fewer, the tap is ignored, and otherwise the captured product is opened.
        if (this.homePresenter.newProducts.size() > this.position) {
            UIHelper.showProductRedirect(this.homePresenter.activity, this.product.getId().longValue());
        }
    }
}
