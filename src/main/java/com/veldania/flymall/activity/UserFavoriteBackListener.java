/*
 * Click listener that finishes the UserFavoriteListActivity it was given, closing that screen so
 * the previous one in the back stack shows.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class UserFavoriteBackListener
    implements android.view.View.OnClickListener {

    final UserFavoriteListActivity activity;

    UserFavoriteBackListener(UserFavoriteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
