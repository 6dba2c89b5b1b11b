/*
 * Keeps only the row's container view; its children are found on each bind.
 */
package com.veldania.flymall.adapter;

import android.view.View;

final class OrderProductViewHolder {
	View container;
}
