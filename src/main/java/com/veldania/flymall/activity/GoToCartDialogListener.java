/*
 * Dialog button handler that calls UIHelper.returnToHome with the product activity, whichever
 * button index is passed.
 */
package com.veldania.flymall.activity;

import android.content.DialogInterface;

import com.veldania.flymall.helper.UIHelper;

final class GoToCartDialogListener implements DialogInterface.OnClickListener {
    GoToCartDialogListener(ProductActivity productactivity) {
        activity = productactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        UIHelper.returnToHome(activity);
    }

    final ProductActivity activity;
}
