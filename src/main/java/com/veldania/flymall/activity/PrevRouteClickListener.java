package com.veldania.flymall.activity;

import android.view.View;

import com.veldania.flymall237.R;

/**
 * prevStep() returning false means no earlier step exists, so the button switches to its disabled
 * look.
 */
final class PrevRouteClickListener implements View.OnClickListener {
    PrevRouteClickListener(MenDianMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Disable the "previous" button once the first step is reached
        if (activity.routeHelper != null)
            if (!activity.routeHelper.prevStep()) {
                activity.preButton.setBackgroundResource(R.drawable.map_prev_disable);
                // Stepping back always leaves a later step, so next is re-enabled in both
                // branches.
                activity.nextButton.setBackgroundResource(R.drawable.btn_route_next);
            } else {
                activity.preButton.setBackgroundResource(R.drawable.btn_route_pre);
                activity.nextButton.setBackgroundResource(R.drawable.btn_route_next);
            }
    }

    final MenDianMapActivity activity;
}
