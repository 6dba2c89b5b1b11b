/*
 * Applies the delivery option chosen in the freight dialog through CheckActivity.applyFreight.
 */
package com.veldania.flymall.activity;

import android.content.DialogInterface;

import com.veldania.flymall.model.Freight;
import com.veldania.flymall.util.StringUtils2;

final class FreightSelectListener implements android.content.DialogInterface.OnClickListener {

	FreightSelectListener(CheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		long payType;
		String payt = activity.orderParams.getPayt();
		if (StringUtils2.isEmpty(payt)) {
			payType = 0L;
		} else {
			payType = Long.valueOf(payt).longValue();
		}
		Freight freight;
		// With pay type 1 the pickup freight is applied whatever row was picked; otherwise which
		// indexes freightOptions. An empty pay type counts as 0.
		if (1L == payType) {
			freight = activity.pickupFreight;
		} else {
			freight = activity.freightOptions.get(which);
		}
		CheckActivity.applyFreight(activity, freight);
		dialog.dismiss();
	}

	final CheckActivity activity;
}
