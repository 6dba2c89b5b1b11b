/*
 * Turns the share outcome into feedback on the handler's thread: message 0 shows the success toast
 * and 1 the failure toast, and the manager's progress dialog is then closed.
 */
package com.veldania.flymall.helper;

import android.os.Handler;
import android.os.Message;

import com.veldania.flymall237.R;

final class ShareHandler extends Handler {
	final TencentShareManager owner;

	ShareHandler(TencentShareManager tencentShareManager) {
		owner = tencentShareManager;
	}

	@Override
	public final void handleMessage(Message message) {
		int code = message.what;
		switch (code) {
		case 0:
			UIHelper.showToast(owner.activity, R.string.share_success);
			break;
		case 1:
			UIHelper.showToast(owner.activity, R.string.share_fail);
			break;
		}
		// Runs for every message, including codes other than 0 and 1, so the dialog closes even
		// when no toast is shown.
		if (owner.progressDialog != null
				&& owner.progressDialog.isShowing()) {
			owner.progressDialog.dismiss();
		}
		super.handleMessage(message);
	}
}
