package com.veldania.flymall.activity;

import android.view.View;

import com.veldania.flymall237.R;

/**
 * nextStep() returning false means the last step is shown, so next switches to its disabled look.
 */
final class NextRouteClickListener implements View.OnClickListener {
    NextRouteClickListener(MenDianMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Disable the "next" button once the last step is reached
        if (activity.routeHelper != null)
            if (!activity.routeHelper.nextStep()) {
                // Stepping forward always leaves an earlier step, so previous is re-enabled in
                // both branches.
                activity.preButton.setBackgroundResource(R.drawable.btn_route_pre);
                activity.nextButton.setBackgroundResource(R.drawable.map_next_disable);
            } else {
                activity.preButton.setBackgroundResource(R.drawable.btn_route_pre);
                activity.nextButton.setBackgroundResource(R.drawable.btn_route_next);
            }
    }

    final MenDianMapActivity activity;
}
