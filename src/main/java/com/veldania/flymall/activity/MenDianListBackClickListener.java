/*
 * Back button handler for MenDianListActivity. A click finishes that activity and returns to the
 * screen beneath it.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class MenDianListBackClickListener implements View.OnClickListener {
	final MenDianListActivity owner;

	MenDianListBackClickListener(MenDianListActivity activity) {
		this.owner = activity;
	}

	@Override
	public final void onClick(View v) {
		this.owner.finish();
	}
}
