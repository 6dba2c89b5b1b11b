/*
 * Records the tapped row as the invoice activity's selectedIndex, then refreshes the option
 * adapter so that getView checks only the row whose position matches that index.
 */
package com.veldania.flymall.activity;

import android.view.View;
import android.widget.AdapterView;

final class InvoiceItemClickListener implements AdapterView.OnItemClickListener {
    final InvoiceActivity invoiceActivity;

    InvoiceItemClickListener(InvoiceActivity invoiceActivity) {
        this.invoiceActivity = invoiceActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.invoiceActivity.selectedIndex = position;
        this.invoiceActivity.adapter.notifyDataSetChanged();
    }
}
