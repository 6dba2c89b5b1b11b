package com.veldania.flymall.activity;

/**
 * Runs loadConsultPage with the current consultPage.
 */
final class ProductDetailLoadTask implements Runnable {
    ProductDetailLoadTask(ProductActivity productactivity) {
        activity = productactivity;
    }

    @Override
    public final void run() {
        activity.loadConsultPage(activity.consultPage);
    }

    final ProductActivity activity;
}
