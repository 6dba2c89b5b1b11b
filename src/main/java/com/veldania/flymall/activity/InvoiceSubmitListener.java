/*
 * Forwards a tap on the submit control to InvoiceActivity's static submitInvoice, passing the
 * activity it was built with.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class InvoiceSubmitListener implements View.OnClickListener {
    final InvoiceActivity invoiceActivity;

    InvoiceSubmitListener(InvoiceActivity activity) {
        this.invoiceActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        InvoiceActivity.submitInvoice(this.invoiceActivity);
    }
}
