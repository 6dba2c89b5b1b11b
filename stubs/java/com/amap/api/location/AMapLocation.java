// Stand-in for the AMap location SDK: a position fix, copied from the platform's.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	public AMapLocation(Location location) {
		super(location);
	}
}
