// Stand-in for the AMap search SDK: a walking step of a route.
package com.amap.api.search.route;

import com.amap.api.search.core.LatLonPoint;

public class WalkSegment extends Segment {
	WalkSegment(LatLonPoint[] shapes, int length, String roadName, String actionDescription) {
		super(shapes, length, roadName, actionDescription);
	}
}
