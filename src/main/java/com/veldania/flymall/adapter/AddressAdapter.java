/*
 * Backs a list of shipping addresses: the list passed to the constructor is the adapter's data,
 * and clear and add change that same list. getView fills one address_item row per entry. A row is
 * inflated only when no recycled view is given. Every bind looks up its five text views again and
 * resets each of them, so a recycled row carries nothing over.
 */
package com.veldania.flymall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldania.flymall.model.Address;
import com.veldania.flymall237.R;

import java.util.List;

/**
 * 收货地址列表
 */
public final class AddressAdapter extends BaseAdapter {

    private Context context;
    private List<Address> addresses;

    public AddressAdapter(Context context, List<Address> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    /**
     * Empties the shared list in place; with a null list it does nothing.
     */
    public final void clear() {
        if (this.addresses != null) {
            this.addresses.clear();
        }
    }

    public final void add(Address address) {
        this.addresses.add(address);
    }

    /**
     * A null list counts as zero rows, so the list shows nothing instead of failing.
     */
    public final int getCount() {
        return addresses == null ? 0 : addresses.size();
    }

    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            AddressViewHolder holder = new AddressViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.address_item, null);
            convertView.setTag(holder);
        } else {
            convertView.getTag();
        }

        Address address = addresses.get(position);

        TextView addressIndex = (TextView) convertView.findViewById(R.id.address_item_index);
        TextView addressName = (TextView) convertView.findViewById(R.id.address_item_name);
        TextView addressMobile = (TextView) convertView.findViewById(R.id.address_item_mobile);
        TextView addressView = (TextView) convertView.findViewById(R.id.address_item_address);
        TextView defaultFlag = (TextView) convertView.findViewById(R.id.address_item_default_flag);

        // Both branches set the visibility because a recycled row may still show the flag from an
        // earlier default address.
        if (address.isDefault()) defaultFlag.setVisibility(View.VISIBLE);
        else defaultFlag.setVisibility(View.GONE);

        // Labels are numbered from one: position 0 shows 地址1 and position 2 shows 地址3.
        addressIndex.setText("地址" + String.valueOf(position + 1));
        addressName.setText(address.getName()); // 收货人
        addressMobile.setText(address.getMobile());
        // Province, city, area and street are joined with no separator into one line.
        addressView.setText(address.getProvince() + address.getCity()
                + address.getArea() + address.getAddress());

        return convertView;
    }

}
