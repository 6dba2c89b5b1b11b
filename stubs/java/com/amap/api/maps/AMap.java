// Stand-in for the AMap SDK: a map that keeps its markers, lines and camera; markers and info windows show as plain views.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
	private final UiSettings uiSettings = new UiSettings();
	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();
	private CameraPosition camera;
	private MyLocationStyle myLocationStyle;
	private Location myLocation;
	private OnMarkerClickListener markerClickListener;
	private OnInfoWindowClickListener infoWindowClickListener;
	private InfoWindowAdapter infoWindowAdapter;
	private OnMapLoadedListener mapLoadedListener;
	private LocationSource locationSource;
	private boolean myLocationEnabled;
	private boolean locationActive;
	/** The marker whose info window is open, and that window, built when it was opened. */
	private Marker infoWindowMarker;
	private View infoWindow;
	/** The fragment's view, or null while it has none. */
	private FrameLayout frame;

	private final LocationSource.OnLocationChangedListener locationListener = new LocationSource.OnLocationChangedListener() {
		@Override
		public void onLocationChanged(Location location) {
			myLocation = location;
			render();
		}
	};

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	/**
	 * Empty here; the SDK's callback has onFinish and onCancel.
	 */
	public interface CancelableCallback {
	}

	AMap() {
	}

	/** Shows the map in the fragment's view (null when the view goes); the map counts as loaded then. */
	void attach(FrameLayout frame) {
		this.frame = frame;
		if (infoWindowMarker != null)
			infoWindow = frame == null ? null : buildInfoWindow(infoWindowMarker);
		render();
		tellMapLoaded();
	}

	/** Activates the location source while my-location is on (also when the fragment resumes). */
	void activateLocation() {
		if (myLocationEnabled && locationSource != null && !locationActive) {
			locationActive = true;
			locationSource.activate(locationListener);
		}
	}

	/** Deactivates the location source (also when the fragment pauses). */
	void deactivateLocation() {
		if (locationActive) {
			locationActive = false;
			locationSource.deactivate();
		}
	}

	public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
		// Jumps at once and never calls the callback, unlike the SDK, which animates over the
		// duration and reports finish or cancel.
		moveCamera(update);
	}

	public void moveCamera(CameraUpdate update) {
		camera = update.apply(camera);
		render();
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setMyLocationStyle(MyLocationStyle style) {
		// Kept but never used in drawing, unlike the SDK, which draws my position with this style.
		myLocationStyle = style;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setOnMapLoadedListener(OnMapLoadedListener listener) {
		mapLoadedListener = listener;
		tellMapLoaded();
	}

	public void setLocationSource(LocationSource source) {
		deactivateLocation();
		locationSource = source;
		activateLocation();
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		if (enabled)
			activateLocation();
		else
			deactivateLocation();
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		markers.add(marker);
		render();
		return marker;
	}

	/**
	 * Stored only and never drawn, and nothing is returned; the SDK draws the line and returns a
	 * Polyline.
	 */
	public void addPolyline(PolylineOptions options) {
		polylines.add(options);
	}

	public void clear() {
		markers.clear();
		polylines.clear();
		infoWindowMarker = null;
		infoWindow = null;
		render();
	}

	/** Opens the marker's info window and closes any other; Marker.showInfoWindow calls this. */
	public void showInfoWindow(Marker marker) {
		if (!markers.contains(marker))
			return;
		infoWindowMarker = marker;
		infoWindow = frame == null ? null : buildInfoWindow(marker);
		render();
	}

	/** Test hook: the markers on the map, oldest first. */
	public List<Marker> getMapScreenMarkers() {
		return new ArrayList<Marker>(markers);
	}

	/** Test hook: the lines on the map, oldest first. */
	public List<PolylineOptions> getPolylines() {
		return new ArrayList<PolylineOptions>(polylines);
	}

	/** Test hook: the camera, null until it was first moved. */
	public CameraPosition getCameraPosition() {
		return camera;
	}

	/** Test hook: the last fix the location source gave, or null. */
	public Location getMyLocation() {
		return myLocation;
	}

	private void tellMapLoaded() {
		final OnMapLoadedListener listener = mapLoadedListener;
		if (frame != null && listener != null) {
			frame.post(new Runnable() {
				@Override
				public void run() {
					listener.onMapLoaded();
				}
			});
		}
	}

	/** The adapter's window, else the adapter's contents or the title and snippet in a plain frame. */
	private View buildInfoWindow(final Marker marker) {
		Context context = frame.getContext();
		View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
		if (window == null) {
			View contents = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoContents(marker);
			if (contents == null) {
				TextView text = new TextView(context);
				text.setTextColor(Color.BLACK);
				text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
				contents = text;
			}
			FrameLayout box = new FrameLayout(context);
			box.setBackgroundColor(Color.WHITE);
			box.setPadding(8, 8, 8, 8);
			box.addView(contents);
			window = box;
		}
		window.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (infoWindowClickListener != null)
					infoWindowClickListener.onInfoWindowClick(marker);
			}
		});
		return window;
	}

	private void clickMarker(Marker marker) {
		if (markerClickListener == null || !markerClickListener.onMarkerClick(marker))
			marker.showInfoWindow();
	}

	/** Lists the camera, my position and each marker (with its open info window) in the frame. */
	private void render() {
		if (frame == null)
			return;
		Context context = frame.getContext();
		frame.removeAllViews();
		if (infoWindow != null && infoWindow.getParent() != null)
			((ViewGroup) infoWindow.getParent()).removeView(infoWindow);
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		TextView status = new TextView(context);
		status.setText("地图中心: " + (camera == null ? "-" : camera.target + " 缩放 " + camera.zoom)
				+ "\n我的位置: " + (myLocation == null ? "-" : myLocation.getLatitude() + "," + myLocation.getLongitude()));
		column.addView(status);
		for (final Marker marker : markers) {
			TextView view = new TextView(context);
			view.setText("● " + (marker.getTitle() == null ? "" : marker.getTitle()));
			BitmapDescriptor icon = marker.getIcon();
			if (icon != null && icon.getResourceId() != 0)
				view.setCompoundDrawablesWithIntrinsicBounds(icon.getResourceId(), 0, 0, 0);
			else
				view.setTextColor(Color.HSVToColor(new float[] { icon == null ? 0f : icon.getHue(), 1f, 0.8f }));
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickMarker(marker);
				}
			});
			column.addView(view);
			if (marker == infoWindowMarker && infoWindow != null)
				column.addView(infoWindow);
		}
		ScrollView scroll = new ScrollView(context);
		scroll.addView(column);
		frame.addView(scroll);
	}
}
