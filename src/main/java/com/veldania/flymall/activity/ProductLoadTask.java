package com.veldania.flymall.activity;

/**
 * Runs access$3600 with the current discussPage.
 */
final class ProductLoadTask implements Runnable {
    ProductLoadTask(ProductActivity productactivity) {
        activity = productactivity;
    }

	@Override
	public final void run() {
		ProductActivity.access$3600(activity, activity.discussPage);
	}

    final ProductActivity activity;
}
