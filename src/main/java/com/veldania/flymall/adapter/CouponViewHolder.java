/*
 * Keeps the coupon_item_list container of a recycled coupon row.
 */
package com.veldania.flymall.adapter;

import android.view.View;

final class CouponViewHolder {
	View view;
}
