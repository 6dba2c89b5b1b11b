/*
 * Keeps the list container view of one category row for reuse.
 */
package com.veldania.flymall.adapter;

import android.view.View;

final class CategoryHolder {
	View itemView;
}
