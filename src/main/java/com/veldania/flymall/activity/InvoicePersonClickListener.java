/*
 * Selects the personal invoice type: a tap checks the person checkbox and unchecks the company
 * one, the mirror of the company click listener.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class InvoicePersonClickListener implements View.OnClickListener {
    final InvoiceActivity invoiceActivity;

    InvoicePersonClickListener(InvoiceActivity invoiceActivity) {
        this.invoiceActivity = invoiceActivity;
    }

    @Override
    public final void onClick(View v) {
        this.invoiceActivity.personCheck.setChecked(true);
        this.invoiceActivity.companyCheck.setChecked(false);
    }
}
