/*
 * Back button handler for MenDianActivity. A click finishes the activity and returns to the screen
 * beneath it.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class MenDianBackClickListener implements View.OnClickListener {
	final MenDianActivity owner;

	MenDianBackClickListener(MenDianActivity activity) {
		this.owner = activity;
	}

	@Override
	public final void onClick(View v) {
		this.owner.finish();
	}
}
