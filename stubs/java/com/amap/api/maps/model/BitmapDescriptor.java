// Stand-in for the AMap SDK: a marker icon, either a drawable resource or a coloured default marker.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
	/** Drawable resource id, 0 for a default marker. */
	private final int resourceId;
	/** Hue of a default marker, 0 to 360. */
	private final float hue;

	BitmapDescriptor(int resourceId, float hue) {
		this.resourceId = resourceId;
		this.hue = hue;
	}

	public int getResourceId() {
		return resourceId;
	}

	public float getHue() {
		return hue;
	}
}
