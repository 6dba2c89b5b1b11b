package com.veldania.flymall.activity;

/**
 * Runs loadDiscussPage with the current discussPage.
 */
final class DiscussPageLoadTask implements Runnable {
    DiscussPageLoadTask(ProductActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void run() {
		activity.loadDiscussPage(activity.discussPage);
	}

    final ProductActivity activity;
}
