// Stand-in for the AMap search SDK: one step of a route.
package com.amap.api.search.route;

import com.amap.api.search.core.LatLonPoint;

public class Segment {
	private final LatLonPoint[] shapes;
	private final int length;

	Segment(LatLonPoint[] shapes, int length) {
		this.shapes = shapes;
		this.length = length;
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
}
