package com.veldania.flymall.activity;

import android.content.Intent;
import android.view.View;

final class AddressSelectListener
    implements View.OnClickListener
{

    AddressSelectListener(AddressListActivity addresslistactivity)
    {
        activity = addresslistactivity;
    }

    /**
     * Returns the list activity's own intent as an OK result (-1) and closes the screen.
     */
    public final void onClick(View view)
    {
        Intent intent = activity.getIntent();

        activity.setResult(-1, intent);

        activity.finish();
    }

    final AddressListActivity activity;
}
