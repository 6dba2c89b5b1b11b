package com.veldania.flymall.activity;

import android.view.View;

// Referenced classes of package com.veldania.flymall.activity:
// AddressListActivity

final class AddressListClickListener
    implements View.OnClickListener
{

    /**
     * Sends a click to the address list's add-address handler.
     */
    AddressListClickListener(AddressListActivity addresslistactivity)
    {
        activity = addresslistactivity;
    }

    public final void onClick(View view)
    {
         AddressListActivity.openAddAddress(activity);
    }

    final AddressListActivity activity;
}
