// Stand-in for the AMap search SDK: a driving step of a route.
package com.amap.api.search.route;

import com.amap.api.search.core.LatLonPoint;

public class DriveSegment extends Segment {
	private final String roadName;
	private final String actionDescription;

	DriveSegment(LatLonPoint[] shapes, int length, String roadName, String actionDescription) {
		super(shapes, length);
		this.roadName = roadName;
		this.actionDescription = actionDescription;
	}

	public String getRoadName() {
		return roadName;
	}

	public String getActionDescription() {
		return actionDescription;
	}
}
