/*
 * Reacts to the route task's messages on the map activity. On 2002 it builds a RouteHelper for the
 * first route, clears any drawn route, draws the new one and shows the step buttons. On 2004 it
 * toasts the error text carried in the message.
 */
package com.veldania.flymall.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.veldania.flymall.helper.RouteHelper;
import com.veldania.flymall237.R;

final class RouteResultHandler extends Handler {
	RouteResultHandler(MenDianMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		// 2002: route calculated, 2004: route calculation failed
		if (message.what == 2002) {
			// The routes are read from the activity field that the task filled, not from the
			// message itself.
			if (activity.routes != null && activity.routes.size() > 0) {
				activity.route = activity.routes.get(0);
				if (activity.route != null) {
					activity.routeHelper = new RouteHelper(activity, activity.map, activity.route);
					activity.routeHelper.clearRoute();
					activity.routeHelper.drawRoute();
					// Shows the step buttons.
					activity.bottomLayout.setVisibility(View.VISIBLE);
					// The route starts at its first step, so previous gets the disabled look and
					// next the enabled one.
					activity.preButton.setBackgroundResource(R.drawable.map_prev_disable);
					activity.nextButton.setBackgroundResource(R.drawable.btn_route_next);
				}
			}
		} else if (message.what == 2004) {
			activity.showToast((String) message.obj);
		}
	}

	final MenDianMapActivity activity;
}
