/*
 * Selects the company invoice type: a tap unchecks the person checkbox and checks the company one,
 * keeping the two choices mutually exclusive.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class InvoiceCompanyClickListener implements View.OnClickListener {
    final InvoiceActivity invoiceActivity;

    InvoiceCompanyClickListener(InvoiceActivity invoiceActivity) {
        this.invoiceActivity = invoiceActivity;
    }

    @Override
    public final void onClick(View v) {
        this.invoiceActivity.personCheck.setChecked(false);
        this.invoiceActivity.companyCheck.setChecked(true);
    }
}
