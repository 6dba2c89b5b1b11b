package com.veldania.flymall.activity;

import android.content.DialogInterface;

/**
 * Choice 0 clears the invoice; any other choice opens the invoice form.
 */
final class InvoiceOptionSelectListener
    implements DialogInterface.OnClickListener
{

    InvoiceOptionSelectListener(BetaCheckActivity betacheckactivity)
    {
        super();
        activity = betacheckactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        if (i == 0)
        {
            activity.orderForm.setHasinv("0");
            activity.orderForm.setInvt("");
            activity.orderForm.setInvc("");
            // 0 is View.VISIBLE and 8 is View.GONE: the default row shows and the detail row
            // hides.
            activity.invoiceItemDefault.setVisibility(0);
            activity.invoiceItem.setVisibility(8);
        } else
        {
            activity.openInvoice();
        }
        dialoginterface.dismiss();
    }

    final BetaCheckActivity activity;
}
