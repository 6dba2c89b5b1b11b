/*
 * Provides display helpers for maps and HTML text: converting between two AMap coordinate types,
 * building fragments for Html.fromHtml, and rounding a distance to a short metres or kilometres
 * label.
 */
package com.veldania.flymall.util;

import android.text.Html;
import android.text.Spanned;

import com.amap.api.maps.model.LatLng;
import com.amap.api.search.core.LatLonPoint;

import java.text.DecimalFormat;

public final class GeoUtil {

	public static Spanned toSpannedHtml(String html) {
		if (html == null)
			return null;
		// Newlines become <br /> first, because HTML rendering collapses plain line breaks.
		return Html.fromHtml(html.replace("\n", "<br />"));
	}

	public static LatLonPoint toLatLonPoint(LatLng latlng) {
		return new LatLonPoint(latlng.latitude, latlng.longitude);
	}

	public static String spaces() {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < 3; i++)
			builder.append("&nbsp;");
		return builder.toString();
	}

	public static String formatDistance(int meters) {
		// Traced examples: 12345 gives "12公里", 2345 gives "2.3公里", 175 rounds down to "150米", 47
		// rounds down to "40米", and anything under 10 shows as "10米".
		if (meters > 10000)
			return (meters / 1000) + "公里";
		if (meters > 1000)
			return new DecimalFormat("##0.0").format(meters / (float) 1000)
					+ "公里";
		if (meters > 100)
			return (meters / 50 * 50) + "米";
		meters = meters / 10 * 10;
		if (meters == 0)
			meters = 10;
		return (meters) + "米";
	}

	public static String wrapInColor(String value, String color) {
		StringBuffer sb = new StringBuffer();
		sb.append("<font color=").append(color).append(">").append(value)
				.append("</font>");
		return sb.toString();
	}

	public static boolean isBlank(String text) {
		return text == null || text.trim().length() == 0;
	}
	
}
