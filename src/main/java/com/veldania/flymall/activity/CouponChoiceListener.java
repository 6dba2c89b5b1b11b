/*
 * Applies the coupon picked from the coupon list dialog. It records the choice on the activity,
 * shows its label and writes its id and price into the order parameters as strings. It then
 * recalculates the total before closing the dialog.
 */
package com.veldania.flymall.activity;

import android.content.DialogInterface;
import android.widget.TextView;

import com.veldania.flymall.model.Coupon;
import com.veldania.flymall237.R;

import java.util.List;

final class CouponChoiceListener implements android.content.DialogInterface.OnClickListener {

    CouponChoiceListener(CheckActivity activity, List coupons) {
        this.activity = activity;
        this.coupons = coupons;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.selectedCoupon = (Coupon)coupons.get(which);
        ((TextView)activity.couponItem.findViewById(R.id.check_order_coupon_content)).setText(CheckActivity.couponLabelOf(activity.selectedCoupon));
        activity.orderParams.setCouid(String.valueOf(activity.selectedCoupon.getId()));
        activity.orderParams.setCoupon_amount(String.valueOf(activity.selectedCoupon.getPrice()));
        // refreshTotal runs after the parameter updates so the new coupon amount is counted.
        activity.refreshTotal();
        dialog.dismiss();
    }

    final CheckActivity activity;
    final List coupons;
}
