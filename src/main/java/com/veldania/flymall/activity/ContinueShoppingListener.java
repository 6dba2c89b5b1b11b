package com.veldania.flymall.activity;

import android.content.DialogInterface;

/**
 * Any button in this dialog only dismisses the loading view.
 */
final class ContinueShoppingListener implements DialogInterface.OnClickListener {
    ContinueShoppingListener(ProductActivity productactivity) {
        activity = productactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.dismissLoading();
    }

    final ProductActivity activity;
}
