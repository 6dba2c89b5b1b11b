package com.veldania.flymall.activity;

import com.veldania.flymall.db.CartService;

import java.util.List;

/**
 * Removes cart rows off the UI thread.
 */
final class CartDeleteThread2 extends Thread {

    CartDeleteThread2(CartDeleteConfirmListener2 cartdeleteconfirmlistener, List list) {
        parent = cartdeleteconfirmlistener;
        items = list;
    }

    @Override
    public final void run() {
        CartService.deleteCartIds(items);
        // Called from this worker thread, so showRetry must be able to handle a call from a
        // background thread.
        parent.parent.fragment.activity.showRetry();
    }

    final List items;
    final CartDeleteConfirmListener2 parent;
}
