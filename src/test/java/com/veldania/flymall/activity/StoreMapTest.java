/*
 * Exercises the store screens in Robolectric: the paged store list opened from the home page, a
 * store's page, and the store map with its marker, route steps and error paths. KnownPlaces
 * shadows the platform Geocoder so the map's address lookups resolve only the names a test puts in
 * PLACES, or fail while error is set; the @Before method resets both static fields and grants the
 * location permissions before each test. The helpers open each screen in turn, feed a location
 * fix, and find the clickable view that shows a given text, so tests can click markers and info
 * windows by what they display.
 */
package com.veldania.flymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.veldania.flymall.AppDriver;
import com.veldania.flymall.server.MallServer;
import com.veldania.flymall237.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Stores: the paged store list from the home page, a store's page, and the store map with its marker, the
 * route from the user's position and its steps, and the map's error paths.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StoreMapTest.KnownPlaces.class)
public class StoreMapTest {

	/** The platform geocoder (which the AMap stand-in asks): knows the places a test names, fails while an error is set. */
	@Implements(Geocoder.class)
	public static class KnownPlaces {
		static final Map<String, double[]> PLACES = new HashMap<String, double[]>();
		/**
		 * While this is non-null every lookup calls onError with it instead of returning
		 * addresses.
		 */
		static String error;

		@Implementation
		protected void getFromLocationName(String name, int maxResults, Geocoder.GeocodeListener listener) {
			// The error is checked first, so a known place also fails while an error is set.
			if (error != null) {
				listener.onError(error);
				return;
			}
			// An unknown name still answers through onGeocode, with an empty list rather than an
			// error; at most one address is returned and maxResults is not used.
			List<Address> found = new ArrayList<Address>();
			if (PLACES.containsKey(name)) {
				Address address = new Address(Locale.CHINA);
				address.setLatitude(PLACES.get(name)[0]);
				address.setLongitude(PLACES.get(name)[1]);
				found.add(address);
			}
			listener.onGeocode(found);
		}
	}

	static final String JIANGUO_ROAD = "北京市朝阳区建国路93号万达广场3号楼2层";

	@Rule
	public final TestRule app = AppDriver.fixture();

	@Before
	public void knownPlacesAndLocationPermission() {
		// PLACES and error are static, so values a test set would otherwise reach the next test.
		KnownPlaces.PLACES.clear();
		KnownPlaces.error = null;
		KnownPlaces.PLACES.put(JIANGUO_ROAD, new double[] { 39.9087, 116.4722 });
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
	}

	/**
	 * Opens the list through the home page's "more" link and waits until the first rows have
	 * loaded.
	 */
	private static MenDianListActivity openList() {
		MainActivity main = AppDriver.launch();
		main.findViewById(R.id.tv_mendian_more).performClick();
		MenDianListActivity list = AppDriver.next(main);
		ListView stores = (ListView) list.findViewById(R.id.lv_mendian_list);
		assertTrue(AppDriver.waitFor(() -> stores.getCount() > 0, 5000));
		return list;
	}

	/**
	 * Starts the store page directly with a long mendian_id extra and waits until its mendian
	 * field has loaded.
	 */
	private static MenDianActivity openStore(long id) {
		MenDianActivity store = AppDriver.start(MenDianActivity.class, new Intent().putExtra("mendian_id", id));
		assertTrue(AppDriver.waitFor(() -> store.mendian != null, 5000));
		return store;
	}

	private static MenDianMapActivity openMap(MenDianActivity store) {
		store.findViewById(R.id.mendian_address_layout).performClick();
		return AppDriver.next(store);
	}

	/** The clickable view of the map that shows the given text (a marker's row or its info window). */
	private static View shown(View view, String text) {
		// Searches depth first, children before their group, so the deepest matching view wins; a
		// group is returned only when no child matched, it has click listeners and its texts
		// contain the target, and null means nothing matched.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = shown(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		// Texts are joined with newlines and matched with contains, so part of one line, such as
		// "大约", is enough to find a view.
		return view.hasOnClickListeners() && String.join("\n", AppDriver.texts(view)).contains(text) ? view : null;
	}

	private static void locate(double latitude, double longitude) {
		// The fix carries the current time and goes through the platform LocationManager's
		// simulateLocation; the settle lets the map receive it.
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(System.currentTimeMillis());
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).simulateLocation(fix);
		AppDriver.settle(100);
	}

	/** Where the camera looks, as "latitude,longitude". */
	private static String camera(MenDianMapActivity map) {
		// LatLng's toString gives "latitude,longitude", so tests compare it with strings such as
		// "39.9087,116.4722".
		return map.map.getCameraPosition().target.toString();
	}

	private static int background(View view) {
		// Gives the drawable resource the background was created from, so the step buttons'
		// enabled and disabled images can be told apart.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void theHomePagesStoresMoreListsStoresAndASwipeLoadsTheNextPage() {
		MenDianListActivity list = openList();
		ListView stores = (ListView) list.findViewById(R.id.lv_mendian_list);
		assertEquals("门店", AppDriver.text(list, R.id.main_head_title));
		// The first page holds ten stores; one swipe loads the remaining two, and a swipe after
		// that only shows the has_load_all toast.
		assertEquals(10, stores.getCount());
		assertEquals("[FlyMall 杭州文三路店地址：浙江省杭州市西湖区文三路478号华星时代广场1楼, 0571-88912345]",
				AppDriver.texts(stores.getChildAt(0)).toString());

		AppDriver.swipeForMore(stores);
		assertTrue(AppDriver.waitFor(() -> stores.getCount() == 12, 5000));
		AppDriver.swipeForMore(stores);
		assertTrue(AppDriver.waitFor(() -> list.getString(R.string.has_load_all).equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertEquals(12, stores.getCount());

		// A leftward swipe loads nothing.
		ShadowToast.reset();
		AppDriver.drag(stores, 400, 50);
		AppDriver.settle(300);
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPageNotFetchedOfflineOrOnAFailureIsFetchedByTheNextSwipe() {
		MenDianListActivity list = openList();
		ListView stores = (ListView) list.findViewById(R.id.lv_mendian_list);
		ConnectivityManager network = (ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = network.getActiveNetworkInfo();
		// With no active network the swipe only shows the not-connected toast.
		shadowOf(network).setActiveNetworkInfo(null);
		AppDriver.swipeForMore(stores);
		assertEquals(list.getString(R.string.network_not_connected), ShadowToast.getTextOfLatestToast());
		shadowOf(network).setActiveNetworkInfo(online);
		// With the server stopped the swipe's fetch fails; after a restart the next swipe still
		// fetches the second page, so neither failure moved the paging on.
		MallServer.stop();
		AppDriver.swipeForMore(stores);
		AppDriver.settle(500);
		MallServer.start();
		AppDriver.swipeForMore(stores);
		assertTrue(AppDriver.waitFor(() -> stores.getCount() == 12, 5000));
	}

	@Test
	public void aStoreRowDialsOrOpensTheStoreWithItsPageAndMap() {
		MenDianListActivity list = openList();
		ListView stores = (ListView) list.findViewById(R.id.lv_mendian_list);
		// The third row is store 3, as the id passed by its image click shows; its phone opens the
		// dialler and its address opens the store page.
		View row = stores.getChildAt(2);
		row.findViewById(R.id.mendian_phone).performClick();
		Intent dial = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:01058203456", dial.getDataString());

		row.findViewById(R.id.mendian_image).performClick();
		assertEquals(3, shadowOf(list).getNextStartedActivity().getLongExtra("mendian_id", 0));
		row.findViewById(R.id.mendian_address).performClick();
		MenDianActivity store = AppDriver.next(list);
		assertTrue(AppDriver.waitFor(() -> store.mendian != null, 5000));
		AppDriver.settle(100);

		assertEquals("[返回, FlyMall 北京建国, 010-58203456, FlyMall 北京建国路店地址：" + JIANGUO_ROAD + "]",
				AppDriver.texts(store).toString());
		// The progress dialog is hidden once the store has loaded.
		assertFalse(store.progressDialog.isShowing());
		String page = shadowOf((WebView) store.findViewById(R.id.mendian_desc)).getLastLoadedUrl();
		assertTrue(page, page.startsWith(store.getString(R.string.WEB_DOMAIN) + "/kp/module/mendian/showDesc?mdId=3&width="));

		store.findViewById(R.id.mendian_phone_call).performClick();
		assertEquals("tel:01058203456", shadowOf(store).getNextStartedActivity().getDataString());
		MenDianMapActivity map = openMap(store);
		assertEquals(JIANGUO_ROAD, map.mendian.getAddress());
	}

	@Test
	public void theMapMarksTheStoreAndRoutesToItStepByStep() {
		// One marker appears for the geocoded address, and the camera centres on it at zoom 18.
		MenDianMapActivity map = openMap(openStore(3));
		View screen = map.getWindow().getDecorView();
		assertTrue(AppDriver.waitFor(() -> map.map.getMapScreenMarkers().size() == 1, 5000));
		Marker store = map.map.getMapScreenMarkers().get(0);
		assertEquals("FlyMall 北京建国路店", store.getTitle());
		assertEquals("39.9087,116.4722", store.getPosition().toString());
		assertEquals("39.9087,116.4722", camera(map));
		assertEquals(18f, map.map.getCameraPosition().zoom, 0);

		locate(39.9, 116.45);
		assertEquals(39.9, map.map.getMyLocation().getLatitude(), 0);
		// The marker's info window offers the route; routeHelper is set only once a route has been
		// built.
		shown(screen, "点击获取路线").performClick();
		assertTrue(AppDriver.waitFor(() -> map.routeHelper != null, 5000));

		// Start, one marker per later step, and the end; one line per step.
		List<Marker> markers = map.map.getMapScreenMarkers();
		// Three markers (start, one per later step, end) and two polylines (one per step), with
		// the camera on the start and the previous button disabled.
		assertEquals(3, markers.size());
		assertEquals(2, map.map.getPolylines().size());
		assertEquals("39.9,116.45", markers.get(0).getPosition().toString());
		assertEquals("39.9,116.45", camera(map));
		assertEquals(View.VISIBLE, map.bottomLayout.getVisibility());
		assertEquals(R.drawable.map_prev_disable, background(map.preButton));

		// Each next moves the camera to the following step's marker; on the last step the next
		// button shows disabled and the end marker's window is open.
		map.nextButton.performClick();
		assertEquals(markers.get(1).getPosition().toString(), camera(map));
		assertEquals(R.drawable.btn_route_pre, background(map.preButton));
		map.nextButton.performClick();
		assertEquals("39.9087,116.4722", camera(map));
		assertEquals(R.drawable.map_next_disable, background(map.nextButton));
		assertNotNull(shown(screen, "到达终点"));
		// Two previous clicks return to the first step, where the previous button is disabled
		// again.
		map.preButton.performClick();
		map.preButton.performClick();
		assertEquals(markers.get(0).getPosition().toString(), camera(map));
		assertEquals(R.drawable.map_prev_disable, background(map.preButton));

		map.findViewById(R.id.head_back_btn).performClick();
		assertTrue(map.isFinishing());
	}

	@Test
	public void aStepsInfoWindowShowsItsSecondLineBelowTheSeparator() {
		MenDianMapActivity map = openMap(openStore(3));
		View screen = map.getWindow().getDecorView();
		assertTrue(AppDriver.waitFor(() -> map.map.getMapScreenMarkers().size() == 1, 5000));
		locate(39.9, 116.45);
		shown(screen, "点击获取路线").performClick();
		assertTrue(AppDriver.waitFor(() -> map.routeHelper != null, 5000));
		map.nextButton.performClick();
		AppDriver.advance(100);
		// The window's contents: the headline, then the separator and "大约..." of the drive step.
		ViewGroup contents = (ViewGroup) ((ViewGroup) shown(screen, "大约")).getChildAt(0);
		TextView detail = (TextView) ((ViewGroup) contents.getChildAt(1)).getChildAt(1);
		assertTrue(detail.getText().toString().startsWith("大约"));
		// The detail must be at least one line tall, so the second line is not collapsed under the
		// separator.
		assertTrue(detail.getHeight() >= detail.getLineHeight());
	}

	@Test
	public void withoutAPositionTheMarkerFromAboutAsksToWait() {
		// The address shown on the About screen is registered so its map gets a marker without any
		// store being opened.
		KnownPlaces.PLACES.put("浙江省杭州市西湖区文三路478号华星时代广场A座12层", new double[] { 30.2789, 120.1187 });
		MainActivity main = AppDriver.launch();
		main.findViewById(R.id.more_about).performClick();
		AboutActivity about = AppDriver.next(main);
		AppDriver.settle(500);
		about.findViewById(R.id.about_company_address_layout).performClick();
		MenDianMapActivity map = AppDriver.next(about);
		assertTrue(AppDriver.waitFor(() -> map.map.getMapScreenMarkers().size() == 1, 5000));
		assertEquals("30.2789,120.1187", map.map.getMapScreenMarkers().get(0).getPosition().toString());

		shown(map.getWindow().getDecorView(), "点击获取路线").performClick();
		AppDriver.settle(200);
		// With no location fix yet, the route click only shows the wait toast, builds no route and
		// adds no marker.
		assertEquals("正在进行定位，请稍后再尝试", ShadowToast.getTextOfLatestToast());
		assertNull(map.routeHelper);
		assertEquals(1, map.map.getMapScreenMarkers().size());
	}

	@Test
	public void whenGeocodingFailsTheMapSaysSoAndShowsNoMarker() {
		// Every lookup fails, so the map shows the network toast and places no marker.
		KnownPlaces.error = "no network";
		MenDianMapActivity map = openMap(openStore(3));
		assertTrue(AppDriver.waitFor(() -> "请检查网络连接是否正确？".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertTrue(map.map.getMapScreenMarkers().isEmpty());
	}
}
