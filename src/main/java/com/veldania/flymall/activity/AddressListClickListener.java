/*
 * Click listener that passes its address list activity to the static openAddAddress on every
 * click, whatever view was tapped.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class AddressListClickListener
    implements View.OnClickListener
{

    AddressListClickListener(AddressListActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
         AddressListActivity.openAddAddress(activity);
    }

    final AddressListActivity activity;
}
