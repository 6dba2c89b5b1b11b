/*
 * Handles the first coupon dialog. Choice 0 clears the coupon, setting an empty id and amount "0"
 * and recalculating the total. Any other choice opens the coupon list through openCouponDialog.
 */
package com.veldania.flymall.activity;

import android.content.DialogInterface;
import android.widget.TextView;

import com.veldania.flymall237.R;

import java.util.List;

final class CouponSelectListener implements android.content.DialogInterface.OnClickListener {

    CouponSelectListener(CheckActivity activity, List coupons) {
        this.activity = activity;
        this.coupons = coupons;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            ((TextView)activity.couponItem.findViewById(R.id.check_order_coupon_content)).setText("无");
            activity.orderParams.setCouid("");
            activity.orderParams.setCoupon_amount("0");
            activity.refreshTotal();
        } else {
            CheckActivity.openCouponDialog(activity, coupons);
        }
        dialog.dismiss();
    }

    final CheckActivity activity;
    final List coupons;
}
