/*
 * A click handler that opens the main screen through the start activity's startMainActivity.
 */
package com.veldania.flymall;

import android.view.View;

final class StartClickListener
  implements View.OnClickListener
{
  final AppStart activity;

  StartClickListener(AppStart activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view) {
    activity.startMainActivity();
  }
}
