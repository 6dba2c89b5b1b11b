package com.veldania.flymall.activity;

/**
 * Runs access$3800 with the current consultPage.
 */
final class ProductDetailLoadTask implements Runnable {
    ProductDetailLoadTask(ProductActivity productactivity) {
        activity = productactivity;
    }

    @Override
    public final void run() {
        ProductActivity.access$3800(activity, activity.consultPage);
    }

    final ProductActivity activity;
}
