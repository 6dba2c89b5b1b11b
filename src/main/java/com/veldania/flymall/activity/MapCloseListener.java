/*
 * Closes the store map screen on click by finishing the activity passed at construction.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class MapCloseListener implements View.OnClickListener {
    MapCloseListener(MenDianMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

    final MenDianMapActivity activity;
}
