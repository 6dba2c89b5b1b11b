package com.veldania.flymall.activity;

/**
 * Loads whatever pageIndex is current. The touch listener increments it first.
 */
final class MenDianListPageLoader implements PageLoadCallback {
	final MenDianListActivity owner;

	MenDianListPageLoader(MenDianListActivity activity) {
		this.owner = activity;
	}

	@Override
	public final void onLoadMore() {
		this.owner.loadPage(this.owner.pageIndex);
	}
}
