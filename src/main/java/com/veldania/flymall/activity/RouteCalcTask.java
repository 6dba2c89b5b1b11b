/*
 * Runnable that computes routes between the given endpoints in the activity's routeMode and stores
 * them in activity.routes. It then signals routeHandler with 2002 when at least one route exists,
 * or with 2004 and the error text on failure. An empty result sends nothing.
 */
package com.veldania.flymall.activity;

import android.os.Message;

import com.amap.api.search.core.AMapException;
import com.amap.api.search.route.Route;

final class RouteCalcTask implements Runnable {
	RouteCalcTask(MenDianMapActivity activity, Route.FromAndTo fromAndTo) {
		this.activity = activity;
		this.fromAndTo = fromAndTo;
	}

	/**
	 * 启动任务
	 */
	@Override
	public final void run() {
		try {
			activity.routes = Route.calculateRoute(activity, fromAndTo, activity.routeMode);
			if (activity.routes != null && activity.routes.size() > 0)
				activity.routeHandler.sendMessage(Message.obtain(activity.routeHandler, 2002));
		} catch (AMapException e) {
			// The error string travels in message.obj, where the handler reads it for its toast.
			Message message = new Message();
			message.what = 2004;
			message.obj = e.getErrorMessage();
			activity.routeHandler.sendMessage(message);
		}
	}

	final MenDianMapActivity activity;

	final Route.FromAndTo fromAndTo;
}
