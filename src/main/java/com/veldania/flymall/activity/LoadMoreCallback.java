/*
 * Single-method callback fired when a list should fetch more items.
 */
package com.veldania.flymall.activity;

public interface LoadMoreCallback {
    public void onLoadMore();
}
