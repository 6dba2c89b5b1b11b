/*
 * Holds the inflated invoice row's list view, kept as the row's tag for reuse.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class InvoiceOptionHolder {
    View rowView;

    InvoiceOptionHolder() {
    }
}
