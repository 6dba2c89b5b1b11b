// Stand-in for the AMap SDK: a camera move made by CameraUpdateFactory.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
	private final CameraPosition position;
	private final LatLng target;
	private final float zoom;

	CameraUpdate(CameraPosition position, LatLng target, float zoom) {
		this.position = position;
		this.target = target;
		this.zoom = zoom;
	}

	/** The camera after this move from the current one; a target-and-zoom move keeps tilt and bearing. */
	CameraPosition apply(CameraPosition current) {
		if (position != null)
			return position;
		return new CameraPosition(target, zoom, current == null ? 0f : current.tilt, current == null ? 0f : current.bearing);
	}
}
