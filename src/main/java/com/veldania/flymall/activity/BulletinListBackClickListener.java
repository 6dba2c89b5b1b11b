/*
 * Closes the bulletin list screen by finishing its activity when the back view is clicked.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class BulletinListBackClickListener implements View.OnClickListener {
  final BulletinListActivity activity;
    BulletinListBackClickListener(BulletinListActivity activity) {
        this.activity = activity;
    }

  public final void onClick(final View v) {
    activity.finish();
  }
}
