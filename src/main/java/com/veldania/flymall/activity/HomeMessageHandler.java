/*
 * Routes section lists posted by HomePresenter to the matching show method, on the looper this
 * handler was bound to. The what code picks both the section and the cast of obj: 1 hot, 2 rebate
 * and 3 new products as ProductItem lists, 4 stores as a Store list.
 */
package com.veldania.flymall.activity;

import android.os.Handler;
import android.os.Message;

import com.veldania.flymall.model.ProductItem;
import com.veldania.flymall.model.Store;

import java.util.List;

/**
 * 主页消息处理器
 */
final class HomeMessageHandler extends Handler {
    /**
     * 主页控制器
     */
    final HomePresenter presenter;

    /**
     * 实例化主页消息处理器
     * @param presenter 主页控制器
     */
    HomeMessageHandler(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The casts are unchecked, so a sender must put the list type that matches its code into
        // obj.
        switch (msg.what) {
            case 1:
                presenter.showHotProducts((List<ProductItem>) msg.obj);
                break;
            case 2:
                presenter.showRebateProducts((List<ProductItem>) msg.obj);
                break;
            case 3:
                presenter.showNewProducts((List<ProductItem>) msg.obj);
                break;
            case 4:
                presenter.showMendians((List<Store>) msg.obj);
                break;
            // Any other code is ignored.
            default:

        }
    }
}
