/*
 * Runs when the delete confirmation is accepted. With nothing selected it closes the dialog and
 * shows a prompt. Otherwise it closes the dialog, shows progress and starts
 * CartSelectedDeleteThread with the selected ids.
 */
package com.veldania.flymall.activity;

import android.content.DialogInterface;

import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall237.R;

import java.util.List;

final class CartSelectedDeleteConfirmListener implements android.content.DialogInterface.OnClickListener {

    CartSelectedDeleteConfirmListener(CartDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Uses selectedCartIds, not validSelectedCartIds as checkout does.
        List itemIds = CartView.selectedCartIds();
        if (itemIds.size() == 0) {
            dialog.dismiss();
            UIHelper.showAlertDialog(parent.cartView.activity, R.string.cart_del_btn_promotion_message);
        } else {
            dialog.dismiss();
            parent.cartView.activity.showProgress();
            (new CartSelectedDeleteThread(this, itemIds)).start();
        }
    }

    final CartDeleteClickListener parent;
}
