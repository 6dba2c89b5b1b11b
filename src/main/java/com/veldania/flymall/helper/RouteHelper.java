/*
 * Draws a searched route on an AMap map and lets the user step through it one marker at a time.
 * drawRoute adds a start marker, a marker for each step after the first, an end marker and one
 * polyline per step. Each marker is stored under its index from 0 to stepCount, and that index is
 * also written as the marker's title. prevStep, nextStep and marker clicks all share currentStep,
 * which stays within that index range. Each bubble is built by parsing the marker title back into
 * a step index. drawRoute must run before prevStep or nextStep, because they read markers from the
 * map it fills.
 */
package com.veldania.flymall.helper;

import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.search.core.LatLonPoint;
import com.amap.api.search.route.BusSegment;
import com.amap.api.search.route.DriveSegment;
import com.amap.api.search.route.Route;
import com.amap.api.search.route.Segment;
import com.amap.api.search.route.WalkSegment;
import com.veldania.flymall.util.GeoUtil;
import com.veldania.flymall237.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 在地图上绘制路线，并为各段路径提供信息窗口
 */
public final class RouteHelper implements AMap.InfoWindowAdapter, AMap.OnMarkerClickListener {

	private Context context;
	private AMap map;
	private Route route;
	private LatLng startPos;
	private LatLng targetPos;
	/**
	 * Markers by index: 0 is the start, i in 1..stepCount-1 is the first point of step i, and
	 * stepCount is the target; filled only by drawRoute.
	 */
	private Map<Integer, Marker> markers;
	private static int defaultZoom = 15; // 地图默认缩放级别
	/**
	 * Index of the marker whose bubble was last shown, kept within 0..stepCount by prevStep and
	 * nextStep and set from the title on a marker click.
	 */
	private int currentStep = 0;

	public RouteHelper(Context context, AMap map, Route route) {
		this.context = context;
		this.map = map;
		this.route = route;
		// Registering this object as the listener and adapter sends every marker click and bubble
		// on this map through the methods below.
		this.map.setOnMarkerClickListener(this);
		this.map.setInfoWindowAdapter(this);
		this.startPos = toLatLng(route.getStartPos());
		this.targetPos = toLatLng(route.getTargetPos());
		markers = new HashMap<Integer, Marker>();
	}

	private static LatLng toLatLng(LatLonPoint point) {
		return new LatLng(point.getLatitude(), point.getLongitude());
	}

	/**
	 * Converts points in order; an empty array gives an empty list.
	 */
	private static ArrayList<LatLng> toLatLngList(LatLonPoint[] points) {
		ArrayList<LatLng> result = new ArrayList<LatLng>();
		for (LatLonPoint p : points) {
			result.add(toLatLng(p));
		}
		return result;
	}


	public final void drawRoute() {

		// 添加出发点
		Marker m = map.addMarker(
				new MarkerOptions()
						.position(startPos)
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_start)).title("0")
		);
		// The start bubble opens at once and the camera centres on it, matching currentStep 0.
		m.showInfoWindow();
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(startPos, defaultZoom));
		markers.put(0, m);

		// 添加各段路径
		for (int i = 0; i < route.getStepCount(); i++) {

			// 除第一步外均为某一段的 终点，作为标识添加
			if (i != 0) {
				Segment step = route.getStep(i);
				BitmapDescriptor marker = null;
				// A step that is none of the three segment types leaves the icon null.
				if (step instanceof BusSegment)
					marker = BitmapDescriptorFactory.fromResource(R.drawable.map_bus);
				else if (step instanceof WalkSegment)
					marker = BitmapDescriptorFactory.fromResource(R.drawable.map_man);
				else if (step instanceof DriveSegment)
					marker = BitmapDescriptorFactory.fromResource(R.drawable.map_car);
				// The marker is anchored at its centre and titled with the index as text, e.g. "3"
				// for step 3, which getInfoContents and onMarkerClick parse back into a number.
				m = map.addMarker(
						new MarkerOptions()
								.position(toLatLng(route.getStep(i).getFirstPoint()))
								.icon(marker)
								.anchor(0.5F, 0.5F)
								.title(i + "")
				);
				markers.put(i, m);
			}

			// 一段路径
			map.addPolyline(
					new PolylineOptions()
							.addAll(toLatLngList(route.getStep(i).getShapes()))
							.color(Color.argb(180, 54, 114, 227)).width(10.9F));
		}//endfor

		// 添加终点
		m = map.addMarker(
				new MarkerOptions()
						.position(targetPos)
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_end)).title(route.getStepCount() + ""));
		// The target takes index stepCount, so a 3-step route gets markers 0, 1, 2 and 3, with the
		// target titled "3".
		markers.put(route.getStepCount(), m);
	}//end of draw route

	/**
	 * Resets the walk position and removes all markers and lines from the map; the markers map
	 * keeps its entries until the next drawRoute overwrites the same keys.
	 */
	public final void clearRoute() {
		currentStep = 0;
		map.clear();
	}

	/**
	 * Moves one marker back, centres the camera on it and opens its bubble, and does nothing at
	 * index 0. The result tells whether earlier markers remain: going from 1 to 0 returns false.
	 */
	public final boolean prevStep() {

		if (currentStep > 0) {
			currentStep--;

			Marker marker = markers.get(currentStep);
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), defaultZoom));
			marker.showInfoWindow();
		}

		return currentStep != 0;

	}

	/**
	 * Works like prevStep but moves toward the target: from stepCount-1 it moves to the end marker
	 * and returns false, and at stepCount it stays where it is.
	 */
	public final boolean nextStep() {

		if (currentStep < route.getStepCount()) {
			currentStep++;

			Marker marker = markers.get(currentStep);
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), defaultZoom));
			marker.showInfoWindow();
		}

		return currentStep != route.getStepCount();
	}

	@Override
	public final boolean onMarkerClick(Marker marker) {
		marker.showInfoWindow();
		// Keeps prevStep and nextStep in line with the clicked marker by reading its index from
		// the title, which drawRoute always sets to a number.
		currentStep = Integer.parseInt(marker.getTitle());
		return false;
	}

	@Override
	public final View getInfoWindow(Marker marker) {
		// Returning null keeps the default window frame, so the map takes the bubble's content
		// from getInfoContents.
		return null;
	}

	@Override
	public final View getInfoContents(Marker marker) {
		// Indices outside 0..stepCount produce no content.
		int index = Integer.parseInt(marker.getTitle());
		if (index < 0 || index > route.getStepCount())
			return null;

		Context context = this.context;
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setBackgroundResource(R.drawable.custom_info_bubble);

		LinearLayout body = new LinearLayout(context);
		body.setOrientation(LinearLayout.HORIZONTAL);
		body.setGravity(2);
		TextView snippetUi = new TextView(context);
		Spanned abstractSpanned;

		// The target marker, at index stepCount, only reports arrival at the target place.
		if (index == route.getStepCount()) {
			abstractSpanned = GeoUtil.toSpannedHtml(new StringBuffer().append("到达").append(route.getTargetPlace()).toString());
		} else {
			if (route.getStep(index) instanceof BusSegment) {
				BusSegment seg = (BusSegment) route.getStep(index);
				// Bus steps show the line and its terminal direction, the boarding and alighting
				// stations, the stop count minus one and the distance; a getStopNumber of 5 prints
				// 4 stops.
				abstractSpanned = GeoUtil.toSpannedHtml(
						new StringBuffer()
								.append(GeoUtil.wrapInColor(seg.getLineName(), "#000000"))
								.append(GeoUtil.spaces())
								.append(GeoUtil.wrapInColor(seg.getLastStationName(), "#000000")).append("方向")
								.append("<br />")
								.append("上车 : ").append(GeoUtil.wrapInColor(seg.getOnStationName(), "#000000")).append(GeoUtil.spaces())
								.append("<br />")
								.append("下车 : ").append(GeoUtil.wrapInColor(seg.getOffStationName(), "#000000"))
								.append("<br />")
								.append(String.format("%s%d%s , ", "公交", seg.getStopNumber() - 1, "站"))
								.append("大约" + GeoUtil.formatDistance(seg.getLength()))
								.toString());
			} else if (route.getStep(index) instanceof DriveSegment) {
				DriveSegment seg = (DriveSegment) route.getStep(index);
				// If the road name or the action is blank, the two are joined with nothing
				// between; otherwise they read as action --> road. The text is grey, with the
				// distance on the next line.
				String p1 = GeoUtil.wrapInColor((GeoUtil.isBlank(seg.getRoadName()) || GeoUtil.isBlank(seg.getActionDescription())) ? seg.getActionDescription() + seg.getRoadName() : seg.getActionDescription() + " --> " + seg.getRoadName(), "#808080") + "<br />";
				abstractSpanned = GeoUtil.toSpannedHtml(p1 + String.format("%s%s", "大约", GeoUtil.formatDistance(seg.getLength())));
			} else if (route.getMode() == 23) { // 步行模式
				// With route mode 23 the step is cast to WalkSegment and formatted the same way as
				// a drive step.
				WalkSegment seg = (WalkSegment) route.getStep(index);
				String p1 = GeoUtil.wrapInColor((GeoUtil.isBlank(seg.getRoadName()) || GeoUtil.isBlank(seg.getActionDescription())) ? seg.getActionDescription() + seg.getRoadName() : seg.getActionDescription() + " --> " + seg.getRoadName(), "#808080") + "<br />";
				abstractSpanned = GeoUtil.toSpannedHtml(p1 + String.format("%s%s", "大约", GeoUtil.formatDistance(seg.getLength())));
			} else {
				// Any other step reads as a walk to the next step's bus line station, or to the
				// destination when index is stepCount-1.
				StringBuilder sb = new StringBuilder();
				sb.append("步行去往");
				if (index == route.getStepCount() - 1)
					sb.append(GeoUtil.wrapInColor("目的地", "#808080"));
				else
					sb.append(GeoUtil.wrapInColor(((BusSegment) route.getStep(index + 1)).getLineName() + "车站", "#808080"));
				sb.append("<br />").append("大约" + GeoUtil.formatDistance(route.getStep(index).getLength()));
				abstractSpanned = GeoUtil.toSpannedHtml(sb.toString());
			}//end of if-else-if
		}

		// Splitting at the first newline only gives one or two parts: the first becomes the body
		// text and any remainder goes below a divider.
		String[] splited = abstractSpanned.toString().split("\\n", 2);

		{
			// custom markerTextView
			TextView ui = snippetUi;
			ui.setTextColor(Color.BLACK);
			ui.setText(GeoUtil.toSpannedHtml(splited[0]));
			ui.setPadding(3, 0, 0, 3);
			body.addView(ui, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		LinearLayout ll2 = new LinearLayout(context);
		{
			// hint line
			TextView hint = new TextView(context);
			// A one-pixel-high grey bar acts as the divider and is added only when there is a
			// second part.
			hint.setBackgroundColor(Color.rgb(165, 166, 165));
			hint.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
			ll2.setOrientation(LinearLayout.VERTICAL);
			TextView full = new TextView(context);
			if (splited.length == 2) {
				ll2.addView(hint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
				full.setText(GeoUtil.toSpannedHtml(splited[1]));
				full.setTextColor(Color.rgb(82, 85, 82));
				ll2.addView(full, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
		}

		LinearLayout bottom = new LinearLayout(context);
		bottom.setOrientation(LinearLayout.HORIZONTAL);
		bottom.setGravity(Gravity.CENTER_HORIZONTAL);

		// Stacks the body, the optional divider block and an empty centred bottom row vertically
		// inside the bubble background.
		ll.addView(body, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ll.addView(ll2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ll.addView(bottom, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		return ll;
	}
}
