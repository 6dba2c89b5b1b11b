// Stand-in for the AMap SDK: a line drawn on the map.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
	private final List<LatLng> points = new ArrayList<LatLng>();
	private int color;
	private float width;

	public PolylineOptions addAll(Iterable<LatLng> points) {
		for (LatLng p : points) {
			this.points.add(p);
		}
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	public PolylineOptions width(float width) {
		this.width = width;
		return this;
	}
}
