// Stand-in for the AMap SDK: how the user's own position is drawn.
package com.amap.api.maps.model;

public final class MyLocationStyle {
	private BitmapDescriptor icon;
	private float strokeWidth;

	public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MyLocationStyle strokeWidth(float width) {
		this.strokeWidth = width;
		return this;
	}
}
