/*
 * Loads seckill goods for the activity's current pageIndex; the swipe listener increments
 * pageIndex before calling this.
 */
package com.veldania.flymall.activity;

final class ProductSecKillLoadMoreCallback
    implements LoadMoreCallback {

    final ProductSecKillActivity activity;

    ProductSecKillLoadMoreCallback(ProductSecKillActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        activity.loadSecKillGoods(activity.pageIndex);
    }
}
