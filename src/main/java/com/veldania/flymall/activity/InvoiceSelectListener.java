/*
 * Handles the invoice dialog. Choice 0 turns the invoice off: it clears the type and content in
 * the order parameters and shows the default row in place of the invoice row. Any other choice
 * hands over to openInvoice.
 */
package com.veldania.flymall.activity;

import android.content.DialogInterface;
import android.view.View;

final class InvoiceSelectListener implements android.content.DialogInterface.OnClickListener {
    InvoiceSelectListener(CheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.orderParams.setHasinv("0");
            activity.orderParams.setInvt("");
            activity.orderParams.setInvc("");
            activity.invoiceItemDefault.setVisibility(View.VISIBLE);
            activity.invoiceItem.setVisibility(View.GONE);
        } else {
            activity.openInvoice();
        }
        dialog.dismiss();
    }

    final CheckActivity activity;
}
