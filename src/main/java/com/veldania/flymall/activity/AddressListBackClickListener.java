package com.veldania.flymall.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class AddressListBackClickListener
    implements View.OnClickListener
{

    AddressListBackClickListener(AddressListActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Returns the list activity's own intent as an OK result and closes the screen.
     */
    public final void onClick(View view)
    {
        Intent intent = activity.getIntent();

        // setResult must come before finish, or the caller does not receive this result.
        activity.setResult(Activity.RESULT_OK, intent);

        activity.finish();
    }

    final AddressListActivity activity;
}
