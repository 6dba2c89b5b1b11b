/*
 * Backs the invoice option list with one checkbox row per label, checked only for the row whose
 * position equals the activity's selectedIndex. Rows are inflated once and then reused through an
 * InvoiceOptionHolder kept in the row's tag.
 */
package com.veldania.flymall.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.veldania.flymall237.R;

final class InvoiceOptionAdapter extends BaseAdapter {
    final InvoiceActivity invoiceActivity;
    private Context context;
    private String[] labels;

    public InvoiceOptionAdapter(InvoiceActivity invoiceActivity, Context context, String[] labels) {
        this.invoiceActivity = invoiceActivity;
        this.context = context;
        this.labels = labels;
    }

    @Override
    public final int getCount() {
        // A null label array yields an empty list instead of failing.
        return this.labels == null ? 0 : this.labels.length;
    }

    @Override
    public final Object getItem(int position) {
        return this.labels[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        InvoiceOptionHolder holder;
        // Recycled rows already carry their holder in the tag, so only brand-new rows are
        // inflated.
        if (convertView == null) {
            holder = new InvoiceOptionHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.invoice_item, null);
            holder.rowView = convertView.findViewById(R.id.invoice_item_list);
            convertView.setTag(holder);
        } else {
            holder = (InvoiceOptionHolder) convertView.getTag();
        }
        // Text and checked state are set on every bind because a recycled row may still show
        // another position's label and state.
        CheckBox checkBox = (CheckBox) holder.rowView.findViewById(R.id.invoice_item_checkbox);
        checkBox.setText(this.labels[position]);
        checkBox.setChecked(this.invoiceActivity.selectedIndex == position);
        return convertView;
    }
}
