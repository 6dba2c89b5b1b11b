/*
 * Keeps the single label view of a recycled share-channel row.
 */
package com.veldania.flymall.adapter;

import android.widget.TextView;

/**
 * 分享平台Holder
 */

public final class ShareViewHolder {
    TextView shareItemView;
}
