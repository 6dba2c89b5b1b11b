// Stand-in for the AMap SDK: which map controls and gestures are on.
package com.amap.api.maps;

public final class UiSettings {
	private boolean scaleControlsEnabled;
	private boolean compassEnabled;
	private boolean rotateGesturesEnabled = true;

	UiSettings() {
	}

	public void setScaleControlsEnabled(boolean enabled) {
		scaleControlsEnabled = enabled;
	}

	public void setCompassEnabled(boolean enabled) {
		compassEnabled = enabled;
	}

	public void setRotateGesturesEnabled(boolean enabled) {
		rotateGesturesEnabled = enabled;
	}
}
