/*
 * Single-method callback. MenDianListPageLoader implements it to request the next page of a list.
 */
package com.veldania.flymall.activity;

public  interface PageLoadCallback {
	void onLoadMore();
}
