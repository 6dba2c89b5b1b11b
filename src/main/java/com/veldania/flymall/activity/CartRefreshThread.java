/*
 * Calls the main activity's showRetry from a new background thread.
 */
package com.veldania.flymall.activity;

final class CartRefreshThread extends Thread {
  final CartView cart;
    CartRefreshThread(CartView cart) {
        this.cart = cart;
    }

  public final void run() {
      cart.activity.showRetry();
  }
}
