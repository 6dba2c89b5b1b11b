/*
 * Caches the time and note text views of one tracking row.
 */
package com.veldania.flymall.adapter;

import android.widget.TextView;

final class ExpressInfoHolder {
	
	TextView timeText;
	TextView contextText;
}
