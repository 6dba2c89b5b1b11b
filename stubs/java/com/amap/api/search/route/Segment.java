// Stand-in for the AMap search SDK: one step of a route.
package com.amap.api.search.route;

import com.amap.api.search.core.LatLonPoint;

public class Segment {
	private final LatLonPoint[] shapes;
	private final int length;
	private final String roadName;
	private final String actionDescription;

	Segment(LatLonPoint[] shapes, int length, String roadName, String actionDescription) {
		this.shapes = shapes;
		this.length = length;
		this.roadName = roadName;
		this.actionDescription = actionDescription;
	}

	public LatLonPoint getFirstPoint() {
		return shapes[0];
	}

	public LatLonPoint[] getShapes() {
		return shapes;
	}

	/** Length in metres. */
	public int getLength() {
		return length;
	}

	public String getRoadName() {
		return roadName;
	}

	public String getActionDescription() {
		return actionDescription;
	}
}
