/*
 * Handles messages for the bulletin list: message 0 dismisses the loading dialog if one exists.
 * Every other message code is ignored.
 */
package com.veldania.flymall.activity;

import android.os.Handler;
import android.os.Message;

final class BulletinListHandler extends Handler {
  final BulletinListActivity activity;
    BulletinListHandler(BulletinListActivity activity) {
        this.activity = activity;
    }

  @Override
    public final void handleMessage(final Message msg) {
      if (msg.what == 0) {
        if (activity.loadingDialog != null) {
          activity.loadingDialog.dismiss();
        }
      }
    }
}
