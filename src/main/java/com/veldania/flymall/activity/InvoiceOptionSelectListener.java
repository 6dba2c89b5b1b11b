/*
 * Invoice dialog handler: item 0 turns the invoice off, and any other item calls openInvoice; the
 * dialog is dismissed in both cases.
 */
package com.veldania.flymall.activity;

import android.content.DialogInterface;
import android.view.View;

final class InvoiceOptionSelectListener
    implements DialogInterface.OnClickListener
{

    InvoiceOptionSelectListener(BetaCheckActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        if (which == 0)
        {
            activity.orderForm.setHasinv("0");
            activity.orderForm.setInvt("");
            activity.orderForm.setInvc("");
            activity.invoiceItemDefault.setVisibility(View.VISIBLE);
            activity.invoiceItem.setVisibility(View.GONE);
        } else
        {
            activity.openInvoice();
        }
        dialog.dismiss();
    }

    final BetaCheckActivity activity;
}
