/*
 * Applies the payment channel chosen in the pay dialog: shows its name, stores its id and pay type
 * in the order parameters, then keeps the freight choice in step.
 */
package com.veldania.flymall.activity;

import android.content.DialogInterface;
import android.widget.TextView;

import com.veldania.flymall.model.PayChannel;
import com.veldania.flymall.util.StringUtils2;
import com.veldania.flymall237.R;

import java.util.List;

final class PayTypeSelectListener implements android.content.DialogInterface.OnClickListener {

    PayTypeSelectListener(CheckActivity activity, List payWays) {
        this.activity = activity;
        this.payWays = payWays;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PayChannel pay = (PayChannel)payWays.get(which);
        ((TextView)activity.payItem.findViewById(R.id.check_order_pay_content)).setText(CheckActivity.payNameOf(activity, pay.getPlatform()));
        activity.orderParams.setPayid(String.valueOf(pay.getPay_id()));
        activity.orderParams.setPayt(String.valueOf(pay.getPay_type()));
        String shipType = activity.orderParams.getShipt();
        long shipId;
        if (StringUtils2.isEmpty(shipType)) {
            shipId = 0L;
        } else {
            shipId = Long.valueOf(shipType).longValue();
        }
        // Pay type 1 is tied to ship type 4. Picking pay type 1 while the ship type is not 4
        // applies pickupFreight. Picking another pay type while it is 4 applies freightOptions[0].
        // Otherwise the freight is left as is. An empty ship type counts as 0.
        if (pay.getPay_type() == 1 && shipId != 4L) {
            CheckActivity.applyFreight(activity, activity.pickupFreight);
        } else if (pay.getPay_type() != 1 && shipId == 4L) {
            CheckActivity.applyFreight(activity, activity.freightOptions.get(0));
        }
        dialog.dismiss();
    }

    final CheckActivity activity;
    final List payWays;
}
