/*
 * Deletes one cart item by its cart id off the UI thread, then calls showRetry on the main
 * activity from that same worker thread.
 */
package com.veldania.flymall.activity;

import com.veldania.flymall.db.CartService;

final class CartItemDeleteThread extends Thread {
  final CartItemDeleteConfirmListener parent;
    CartItemDeleteThread(CartItemDeleteConfirmListener parent) {
        this.parent = parent;
    }

  public final void run() {
    CartService.deleteCartById(parent.parent.cartItem.getCart_id());
    parent.parent.activity.showRetry();
  }
}
