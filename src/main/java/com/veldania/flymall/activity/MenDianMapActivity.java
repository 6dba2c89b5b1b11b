/*
 * Shows a store on an AMap map and works out routes from the user's position to it. The store
 * comes in the serialized extra "mendian". onResume gets the map once, sets its controls and
 * style, makes this activity its location source and starts a GeocodeTask thread for the store's
 * address. Location fixes keep myLatLng current, and a click on infoMarker's info window geocodes
 * the address if needed and starts a RouteCalcTask thread. onPause calls deactivate, which stops
 * and destroys the location manager.
 */
package com.veldania.flymall.activity;

import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnInfoWindowClickListener;
import com.amap.api.maps.AMap.OnMapLoadedListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.search.core.AMapException;
import com.amap.api.search.core.LatLonPoint;
import com.amap.api.search.geocoder.Geocoder;
import com.amap.api.search.route.Route;
import com.veldania.flymall.helper.RouteHelper;
import com.veldania.flymall.model.Store;
import com.veldania.flymall.util.GeoUtil;
import com.veldania.flymall.util.TextUtil;
import com.veldania.flymall237.R;

import java.util.List;

public class MenDianMapActivity extends FragmentActivity implements LocationSource, AMapLocationListener,
		InfoWindowAdapter, OnInfoWindowClickListener, OnMapLoadedListener, OnMarkerClickListener {

	Store mendian;

	private TextView titleView;
	private Button backButton;

	LinearLayout bottomLayout;

	ImageButton preButton;
	ImageButton nextButton;

	/**
	 * Null until onResume finds the map fragment; if getMap returns null, no map setup runs on
	 * that resume.
	 */
	AMap map;

	private UiSettings uiSettings;
	private LocationSource.OnLocationChangedListener locationListener;
	private LocationManagerProxy locationManager;

	/**
	 * Last known user position; null until the first fix, which onInfoWindowClick checks before
	 * routing.
	 */
	private LatLng myLatLng;
	/**
	 * Store position; onInfoWindowClick geocodes only while this is null, so a successful lookup
	 * is reused.
	 */
	LatLng targetLatLng;

	/**
	 * Only clicks on this marker's info window start a route.
	 */
	Marker infoMarker;

	Geocoder geocoder;

	RouteHelper routeHelper;

	Route route;

	List<Route> routes;

	int routeMode = 10;

	/**
	 * 以动画方式移动地图视角
	 */
	static void animateCamera(final MenDianMapActivity activity, final CameraUpdate update) {
		// Animates over 1000 ms without a completion callback.
		activity.map.animateCamera(update, 1000L, null);
	}

	public final void showToast(final String message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void activate(final LocationSource.OnLocationChangedListener listener) {
		// Keeps the map's listener and asks for network updates; a new manager is made if
		// deactivate cleared the old one.
		this.locationListener = listener;
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
		}
		// 网络定位，时间间隔5000毫秒，距离间隔10米
		locationManager.requestLocationUpdates("lbs", 5000, 10, this);
	}

	@Override
	public void deactivate() {
		this.locationListener = null;
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			// The manager is destroyed and then nulled, so the next activate builds a new one.
			locationManager.destory();
		}
		this.locationManager = null;

	}

	@Override
	public void onLocationChanged(final AMapLocation amapLocation) {
		// Fixes that arrive after deactivate cleared the listener are dropped and leave myLatLng
		// as it was.
		if (locationListener != null) {
			locationListener.onLocationChanged(amapLocation);
			myLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
		}
	}

	/**
	 * Returning null from both adapter methods makes the map draw its default info window.
	 */
	@Override
	public View getInfoContents(final Marker arg0) {
		return null;
	}

	@Override
	public View getInfoWindow(final Marker arg0) {
		return null;
	}

	Handler handler = new MapMarkerHandler(this);

	Handler routeHandler = new RouteResultHandler(this);

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mendian_map);

		mendian = (Store) getIntent().getSerializableExtra("mendian");

		titleView = (TextView) findViewById(R.id.main_head_title);
		titleView.setText(TextUtil.truncateToWidth(mendian.getName()));

		backButton = (Button) findViewById(R.id.head_back_btn);
		backButton.setVisibility(View.VISIBLE);

		bottomLayout = (LinearLayout) findViewById(R.id.LinearLayoutLayout_index_bottom);
		preButton = (ImageButton) findViewById(R.id.pre_index);
		nextButton = (ImageButton) findViewById(R.id.next_index);

		backButton.setOnClickListener(new MapCloseListener(this));
		preButton.setOnClickListener(new PrevRouteClickListener(this));
		nextButton.setOnClickListener(new NextRouteClickListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops location updates while the screen is in the background.
		deactivate();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Setup runs once, on the first resume where the map is available.
		if (map == null) {
			map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
			if (map != null) {
				geocoder = new Geocoder(this);
				uiSettings = map.getUiSettings();
				uiSettings.setScaleControlsEnabled(true);// 设置默认比例尺是否显示
				uiSettings.setCompassEnabled(true);
				uiSettings.setRotateGesturesEnabled(false);
				// 定位的小图标
				MyLocationStyle myLocationStyle = new MyLocationStyle();
				myLocationStyle.myLocationIcon(BitmapDescriptorFactory.defaultMarker(120));
				myLocationStyle.strokeWidth(5.0f);// 设置圆形的边框粗细
				map.setMyLocationStyle(myLocationStyle);

				map.setOnMarkerClickListener(this);
				map.setOnInfoWindowClickListener(this);
				map.setInfoWindowAdapter(this);
				map.setOnMapLoadedListener(this);

				locationManager = LocationManagerProxy.getInstance(this);
				map.setLocationSource(this);
				map.setMyLocationEnabled(true);
				String address = mendian.getAddress();

				// The address lookup runs on its own thread, off the UI thread.
				new Thread(new GeocodeTask(this, address)).start();
			}
		}
	}

	@Override
	public void onInfoWindowClick(final Marker marker) {
		if (marker.equals(infoMarker)) {
			if (myLatLng == null) {
				// Without a fix there is no start point, so the user is asked to wait.
				showToast("正在进行定位，请稍后再尝试");
			} else {
				if (targetLatLng == null) {
					try {
						String address = mendian.getAddress();
						// Up to 3 matches are requested and the first one is used; an
						// AMapException or no match leaves targetLatLng null, so no route is
						// started.
						List<Address> addresses = geocoder.getFromLocationName(address, 3);
						if (addresses != null && addresses.size() > 0) {
							Address found = addresses.get(0);
							double lat = found.getLatitude();
							double lng = found.getLongitude();
							targetLatLng = new LatLng(lat, lng);
						}
					} catch (AMapException e1) {
						e1.printStackTrace();
					}
				}
				if (myLatLng != null && targetLatLng != null) {
					LatLonPoint fromPoint = GeoUtil.toLatLonPoint(myLatLng);
					LatLonPoint toPoint = GeoUtil.toLatLonPoint(targetLatLng);
					Route.FromAndTo ft = new Route.FromAndTo(fromPoint, toPoint);
					// Route calculation runs on its own thread with the user's position as start
					// and the store as end.
					new Thread(new RouteCalcTask(this, ft)).start();
				}
			}
		}
	}

	@Override
	public void onMapLoaded() {
	}

	@Override
	public boolean onMarkerClick(final Marker marker) {
		// Returning false leaves the map's default marker click handling in place.
		return false;
	}

	/**
	 * This and the methods below come from the listener interfaces and do nothing here.
	 */
	@Override
	public void onProviderDisabled(final String arg0) {
	}

	@Override
	public void onProviderEnabled(final String arg0) {
	}

	@Override
	public void onStatusChanged(final String arg0, final int arg1, final Bundle arg2) {
	}

	@Override
	public void onLocationChanged(final Location arg0) {
	}

}
