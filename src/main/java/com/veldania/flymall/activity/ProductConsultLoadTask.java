/*
 * Runnable for posting a consult-page load. It reads consultPage when it runs, not when it is
 * created, so a page change made in between is used.
 */
package com.veldania.flymall.activity;

/**
 * Runs loadConsultPage with the current consultPage.
 */
final class ProductConsultLoadTask implements Runnable {
    ProductConsultLoadTask(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.loadConsultPage(activity.consultPage);
    }

    final ProductActivity activity;
}
