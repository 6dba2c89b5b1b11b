/*
 * Deletes the given cart ids through CartService on a background thread. It then calls showRetry
 * on the main activity, reached through the confirm listener and the delete click listener.
 */
package com.veldania.flymall.activity;

import com.veldania.flymall.db.CartService;

import java.util.List;

final class CartSelectedDeleteThread extends Thread {

    CartSelectedDeleteThread(CartSelectedDeleteConfirmListener parent, List items) {
        this.parent = parent;
        this.items = items;
    }

    @Override
    public final void run() {
        CartService.deleteCartIds(items);
        parent.parent.cartView.activity.showRetry();
    }

    final List items;
    final CartSelectedDeleteConfirmListener parent;
}
