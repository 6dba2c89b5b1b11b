/*
 * Keeps the title text view of a recycled string row.
 */
package com.veldania.flymall.adapter;

import android.widget.TextView;

/**
 * 列表 StringViewHolder
 */
final class StringViewHolder {

    TextView titleView;
}
