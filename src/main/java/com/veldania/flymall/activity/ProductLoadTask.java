package com.veldania.flymall.activity;

/**
 * Runs loadDiscussPage with the current discussPage.
 */
final class ProductLoadTask implements Runnable {
    ProductLoadTask(ProductActivity productactivity) {
        activity = productactivity;
    }

	@Override
	public final void run() {
		activity.loadDiscussPage(activity.discussPage);
	}

    final ProductActivity activity;
}
