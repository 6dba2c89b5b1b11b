/*
 * Dialog button handler that only calls dismissLoading on the product activity, leaving the user
 * on the product page; the which argument is ignored.
 */
package com.veldania.flymall.activity;

import android.content.DialogInterface;

final class ContinueShoppingListener implements DialogInterface.OnClickListener {
    ContinueShoppingListener(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.dismissLoading();
    }

    final ProductActivity activity;
}
