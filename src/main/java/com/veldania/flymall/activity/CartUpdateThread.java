/*
 * Saves a new quantity for a cart item on a background thread, then calls showRetry on the main
 * activity from that thread.
 */
package com.veldania.flymall.activity;

import java.util.Arrays;

import com.veldania.flymall.db.CartService;

final class CartUpdateThread extends Thread {
  final CartUpdatePositiveClickListener parent;
  final int  num;
    CartUpdateThread(CartUpdatePositiveClickListener parent, int num) {
        this.parent = parent;
        this.num = num;
    }

  public final void run() {
    parent.cartItem.setNum(num);
    // Changing the count also marks the item as checked. Only the "num" and "is_checked" fields
    // are written back through CartService.
    parent.cartItem.setIs_checked(1);
    CartService.updateCartFields(parent.cartItem, Arrays.asList("num", "is_checked"));
    parent.activity.showRetry();
  }
}
