// Stand-in for the AMap search SDK: plans a route between two points (no road data: along the meridian, then the parallel).
package com.amap.api.search.route;

import android.content.Context;

import com.amap.api.search.core.AMapException;
import com.amap.api.search.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class Route {
	/** The mode the app treats as walking; every other mode is planned as driving. */
	private static final int WALK_MODE = 23;
	/** Metres per degree of latitude. */
	private static final double METRES_PER_DEGREE = 6371000 * Math.PI / 180;

	private final LatLonPoint startPos;
	private final LatLonPoint targetPos;
	private final int mode;
	private final List<Segment> steps;

	private Route(LatLonPoint startPos, LatLonPoint targetPos, int mode, List<Segment> steps) {
		this.startPos = startPos;
		this.targetPos = targetPos;
		this.mode = mode;
		this.steps = steps;
	}

	public static class FromAndTo {
		final LatLonPoint from;
		final LatLonPoint to;

		public FromAndTo(LatLonPoint from, LatLonPoint to) {
			this.from = from;
			this.to = to;
		}
	}

	/**
	 * One route: a north/south step to the target's latitude, then an east/west step to the
	 * target, each left out when it has no length (at least one step is always there). Walking
	 * steps for mode 23, driving steps for any other mode.
	 */
	public static List<Route> calculateRoute(Context context, FromAndTo fromAndTo, int mode) throws AMapException {
		LatLonPoint from = fromAndTo.from;
		LatLonPoint to = fromAndTo.to;
		LatLonPoint corner = new LatLonPoint(to.getLatitude(), from.getLongitude());
		int northSouth = (int) Math.round(Math.abs(to.getLatitude() - from.getLatitude()) * METRES_PER_DEGREE);
		int eastWest = (int) Math.round(Math.abs(to.getLongitude() - from.getLongitude()) * METRES_PER_DEGREE
				* Math.cos(Math.toRadians(to.getLatitude())));
		List<Segment> steps = new ArrayList<Segment>();
		if (northSouth > 0 || eastWest == 0)
			steps.add(step(mode, from, corner, northSouth, to.getLatitude() >= from.getLatitude() ? "向北" : "向南"));
		if (eastWest > 0)
			steps.add(step(mode, corner, to, eastWest, to.getLongitude() >= from.getLongitude() ? "向东" : "向西"));
		List<Route> routes = new ArrayList<Route>();
		routes.add(new Route(from, to, mode, steps));
		return routes;
	}

	private static Segment step(int mode, LatLonPoint start, LatLonPoint end, int length, String direction) {
		LatLonPoint[] shapes = { start, end };
		if (mode == WALK_MODE)
			return new WalkSegment(shapes, length, "", direction + "步行");
		return new DriveSegment(shapes, length, "", direction + "行驶");
	}

	public LatLonPoint getStartPos() {
		return startPos;
	}

	public LatLonPoint getTargetPos() {
		return targetPos;
	}

	public int getStepCount() {
		return steps.size();
	}

	public Segment getStep(int index) {
		return steps.get(index);
	}

	/** The target has no name here. */
	public String getTargetPlace() {
		return "终点";
	}

	public int getMode() {
		return mode;
	}
}
