/*
 * Payment dialog handler: the chosen PayChannel updates the pay label and the order form's pay id
 * and type. The shipping choice is then brought in line with the new pay type.
 */
package com.veldania.flymall.activity;

import android.content.DialogInterface;
import android.widget.TextView;

import com.veldania.flymall.model.PayChannel;
import com.veldania.flymall.util.StringUtils2;
import com.veldania.flymall237.R;

import java.util.List;

final class PayOptionSelectListener
    implements DialogInterface.OnClickListener
{

    PayOptionSelectListener(BetaCheckActivity activity, List payOptions)
    {
        this.activity = activity;
        this.payOptions = payOptions;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        // which indexes payOptions directly, so the list must hold PayChannel objects in dialog
        // order.
        PayChannel payChannel = (PayChannel)payOptions.get(which);
        ((TextView)activity.payItem.findViewById(R.id.check_order_pay_content)).setText(activity.getPayPlatformName(payChannel.getPlatform()));
        activity.orderForm.setPayid(String.valueOf(payChannel.getPay_id()));
        activity.orderForm.setPayt(String.valueOf(payChannel.getPay_type()));
        String shipt = activity.orderForm.getShipt();
        long shiptid;

        // An empty shipt counts as 0; non-numeric text throws NumberFormatException.
        if (StringUtils2.isEmpty(shipt))
            shiptid = 0L;
        else
            shiptid = Long.valueOf(shipt).longValue();
        // Pay type 1 switches to pickupFreight unless shipt is 4. Any other pay type with shipt 4
        // falls back to the first shipping option; for example, pay type 2 with shipt "4" shows
        // shippingOptions.get(0).
        if (payChannel.getPay_type() == 1 && shiptid != 4L)
        {
            activity.showShipping(activity.pickupFreight);
        } else
        if (payChannel.getPay_type() != 1 && shiptid == 4L)
        {
            activity.showShipping(activity.shippingOptions.get(0));
        }
        dialog.dismiss();
    }

    final BetaCheckActivity activity;
    final List payOptions;
}
