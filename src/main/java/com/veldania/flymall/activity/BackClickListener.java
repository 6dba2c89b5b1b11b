/*
 * On back, sends the user to the third main tab when the activity's isNotMember flag is set, and
 * otherwise just finishes the order list activity.
 */
package com.veldania.flymall.activity;

import android.view.View;

import com.veldania.flymall.helper.UIHelper;

final class BackClickListener implements View.OnClickListener {
    BackClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.isNotMember) {
            UIHelper.returnToMainTab3(activity);
        } else {
            activity.finish();
        }
    }

    final OrderListActivity activity;
}
