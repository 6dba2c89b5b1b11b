package com.veldania.flymall.activity;

/**
 * Loads the page after pageIndex, the last page asked for.
 */
final class MenDianListPageLoader implements PageLoadCallback {
	final MenDianListActivity owner;

	MenDianListPageLoader(MenDianListActivity activity) {
		this.owner = activity;
	}

	@Override
	public final void onLoadMore() {
		this.owner.loadPage(this.owner.pageIndex + 1);
	}
}
