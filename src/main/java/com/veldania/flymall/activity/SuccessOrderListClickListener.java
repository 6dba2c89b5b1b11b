/*
 * Opens the non-member order list, choosing its argument from the pay button: 0 while the button
 * is visible, 1 when it is invisible or gone.
 */
package com.veldania.flymall.activity;

import android.view.View;

import com.veldania.flymall.helper.UIHelper;

final class SuccessOrderListClickListener
    implements android.view.View.OnClickListener {

    final SuccessActivity activity;

    SuccessOrderListClickListener(SuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.payButton.getVisibility() == View.VISIBLE) {
            UIHelper.showNotMemberOrderList(activity, 0);
        } else {
            UIHelper.showNotMemberOrderList(activity, 1);
        }
    }
}
