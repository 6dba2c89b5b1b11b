// Stand-in for the AMap search SDK: geocoding handed on to the platform's android.location.Geocoder.
package com.amap.api.search.geocoder;

import android.content.Context;
import android.location.Address;
import android.os.Build;

import com.amap.api.search.core.AMapException;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class Geocoder {
	private final android.location.Geocoder geocoder;

	public Geocoder(Context context) {
		geocoder = new android.location.Geocoder(context);
	}

	/** No match gives an empty list; a failed lookup (no service, no network, no name) throws. */
	@SuppressWarnings("deprecation")
	public List<Address> getFromLocationName(String locationName, int maxResults) throws AMapException {
		try {
			if (Build.VERSION.SDK_INT < 33)
				return geocoder.getFromLocationName(locationName, maxResults);
			Answer answer = new Answer();
			geocoder.getFromLocationName(locationName, maxResults, answer);
			if (!answer.done.await(30, TimeUnit.SECONDS))
				throw new AMapException("timeout");
			if (answer.error != null)
				throw new AMapException(answer.error);
			return answer.addresses;
		} catch (IOException | IllegalArgumentException | InterruptedException e) {
			throw new AMapException(String.valueOf(e.getMessage()));
		}
	}

	/** The platform's answer on Android 13 and later, where it comes through a listener. */
	private static final class Answer implements android.location.Geocoder.GeocodeListener {
		final CountDownLatch done = new CountDownLatch(1);
		volatile List<Address> addresses;
		volatile String error;

		@Override
		public void onGeocode(List<Address> addresses) {
			this.addresses = addresses;
			done.countDown();
		}

		@Override
		public void onError(String errorMessage) {
			error = String.valueOf(errorMessage);
			done.countDown();
		}
	}
}
