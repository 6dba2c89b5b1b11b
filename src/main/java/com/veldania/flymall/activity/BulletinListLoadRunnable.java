/*
 * Loads the bulletin page whose number is in the activity's pageNo at the moment run executes.
 */
package com.veldania.flymall.activity;

final class BulletinListLoadRunnable implements Runnable {
  final BulletinListActivity activity;
    BulletinListLoadRunnable(BulletinListActivity activity) {
        this.activity = activity;
    }

  public final void run() {
    activity.loadBulletins(activity.pageNo);
  }
}
