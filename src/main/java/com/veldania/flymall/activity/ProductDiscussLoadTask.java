/*
 * Like the consult loader, it reads discussPage at run time, so the page loaded is whatever the
 * activity holds at that moment.
 */
package com.veldania.flymall.activity;

/**
 * Runs loadDiscussPage with the current discussPage.
 */
final class ProductDiscussLoadTask implements Runnable {
    ProductDiscussLoadTask(ProductActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void run() {
		activity.loadDiscussPage(activity.discussPage);
	}

    final ProductActivity activity;
}
