// Stand-in for the AMap location SDK: hands on the platform LocationManager's fixes as AMapLocation.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {
	private final LocationManager locationManager;
	/** The platform listener registered for each caller's listener. */
	private final Map<AMapLocationListener, LocationListener> listeners = new HashMap<AMapLocationListener, LocationListener>();

	private LocationManagerProxy(Context context) {
		locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	/**
	 * "lbs" (network positioning) is the platform's network provider, or GPS where the device has
	 * no network provider; other names go to the platform as they are. Fixes arrive on the main
	 * thread. Without location permission nothing arrives, as with the SDK.
	 */
	public void requestLocationUpdates(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		if ("lbs".equals(provider)) {
			provider = locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)
					? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
		}
		removeUpdates(listener);
		LocationListener platformListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(new AMapLocation(location));
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
				listener.onStatusChanged(provider, status, extras);
			}

			@Override
			public void onProviderEnabled(String provider) {
				listener.onProviderEnabled(provider);
			}

			@Override
			public void onProviderDisabled(String provider) {
				listener.onProviderDisabled(provider);
			}
		};
		try {
			locationManager.requestLocationUpdates(provider, minTime, minDistance, platformListener, Looper.getMainLooper());
			listeners.put(listener, platformListener);
		} catch (SecurityException e) {
			Log.w("LocationManagerProxy", "no location permission", e);
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		LocationListener platformListener = listeners.remove(listener);
		if (platformListener != null)
			locationManager.removeUpdates(platformListener);
	}

	/** Stops every update this proxy asked for. */
	public void destory() {
		for (LocationListener platformListener : listeners.values())
			locationManager.removeUpdates(platformListener);
		listeners.clear();
	}
}
