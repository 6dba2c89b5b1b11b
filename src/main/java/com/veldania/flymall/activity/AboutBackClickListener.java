/*
 * Closes the about screen by finishing its activity whenever the view this listener is attached to
 * is clicked.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class AboutBackClickListener implements View.OnClickListener {
  final AboutActivity activity;
    AboutBackClickListener(AboutActivity activity) {
        this.activity = activity;
    }

  public final void onClick(final View v) {
    activity.finish();
  }
}
