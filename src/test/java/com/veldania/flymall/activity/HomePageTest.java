/*
 * Drives the home tab and the promotion lists it links to under Robolectric, reading and editing
 * the in-process MallServer's JSON seed before or between loads. Tests move the flash sale's times
 * relative to the real clock, run the looper with `AppDriver.advance`, and draw frames so that
 * pager scrolls finish. Small helpers capture the intent a tap starts, returning its target class
 * or an id extra. A shared paging routine scrolls each list to its end until an empty page stops
 * further requests.
 */
package com.veldania.flymall.activity;

import static com.veldania.flymall.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.veldania.flymall.AppDriver;
import com.veldania.flymall.server.MallServer;
import com.veldania.flymall237.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The home page's modules, their "more" buttons and banners, and the four promotion lists they open.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

	@Rule
	public final TestRule app = AppDriver.fixture();

	/**
	 * Looks up the product name in the seed, so assertions follow the seed's data; null when no
	 * product has the id.
	 */
	private static String name(long gdId) {
		for (Object o : MallServer.data().getJSONArray("products"))
			if (((JSONObject) o).getLongValue("id") == gdId)
				return ((JSONObject) o).getString("name");
		return null;
	}

	private static JSONObject flashSale() {
		return MallServer.data().getJSONObject("flashSale");
	}

	/** The flash sale runs from and to these times from now; 30 s spare, so the minutes shown are 30 or 29. */
	private static void flashSaleFromNow(long startMinutes, long endMinutes) {
		// The 30 s margin keeps the countdown from falling below the whole minute before the
		// screen reads the clock.
		long now = System.currentTimeMillis() + 30000;
		flashSale().put("start_time", now + startMinutes * 60000);
		flashSale().put("end_time", now + endMinutes * 60000);
	}

	private static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** The activity the click asked for, and the gd_id or mendian_id it carries. */
	private static Class<?> opened(Activity from, View view) throws ClassNotFoundException {
		view.performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Null when the click started no activity, as for a flash-sale item that cannot be bought.
		return intent == null ? null : Class.forName(intent.getComponent().getClassName());
	}

	private static long openedId(Activity from, View view, String extra) {
		view.performClick();
		// Returns 0 when the started intent lacks the extra.
		return shadowOf(from).getNextStartedActivity().getLongExtra(extra, 0);
	}

	/** Lets the clock run on while the screen is drawn, so scroll animations run to their end. */
	private static void frames(Activity a, long ms) {
		// Draws the decor view after each 100 ms step; `ms` is rounded up to whole steps, and a
		// 480 × 800 bitmap is enough to draw into.
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		for (long t = 0; t < ms; t += 100) {
			AppDriver.advance(100);
			a.getWindow().getDecorView().draw(canvas);
		}
	}

	private static int dotColor(ViewGroup dots, int i) {
		// The dots are plain color backgrounds, so the active one is told apart by its color.
		return ((ColorDrawable) dots.getChildAt(i).getBackground()).getColor();
	}

	@Test
	public void homePageShowsEachModuleFromTheSeed() throws Exception {
		// The sale began an hour ago and ends in 270 minutes, so the countdown shows 04 hours and
		// 30 or 29 minutes.
		flashSaleFromNow(-60, 270);
		MainActivity main = AppDriver.launch();
		View list = main.findViewById(R.id.lv_new_products_list);
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(list).contains(name(1017)), 5000));

		// Five banners, padded by one page at each end, with five dots; every 2 s the next page and its dot.
		ViewPager banners = (ViewPager) main.findViewById(R.id.ad_imgs);
		ViewGroup dots = (ViewGroup) main.findViewById(R.id.point_linear);
		int on = main.getResources().getColor(R.color.text_color_3e8ad6);
		// Seven pages are five banners plus one padding page at each end.
		assertEquals(7, banners.getAdapter().getCount());
		assertEquals(5, dots.getChildCount());
		// Page 0 is the leading padding, so the first real banner sits at index 1, and dot i goes
		// with page i + 1.
		assertEquals(1, banners.getCurrentItem());
		assertEquals(on, dotColor(dots, 0));
		for (int page = 2; page <= 5; page++) {
			AppDriver.advance(2000);
			assertEquals(page, banners.getCurrentItem());
			assertEquals(on, dotColor(dots, page - 1));
			// Frames let the page scroll finish before the next 2 s tick.
			frames(main, 500);
		}
		// Past the last banner comes the padding page, from which it jumps back to the first banner.
		AppDriver.advance(2000);
		// From page 5 the pager moves onto padding page 6 and jumps back to page 1.
		assertEquals(1, banners.getCurrentItem());
		assertEquals(on, dotColor(dots, 0));

		// The flash sale's first item (by sales), its prices and the time left until the sale's end.
		assertTrue(shown(main, R.id.timebuy_product_module));
		assertEquals(name(1017), text(main, R.id.timebuy_goods_name));
		assertEquals("110.40", text(main, R.id.timebuy_act_price));
		assertEquals("198.00", text(main, R.id.timebuy_goods_price));
		assertEquals("04", text(main, R.id.timebuy_time_hh));
		assertTrue(text(main, R.id.timebuy_time_mm).matches("30|29"));
		// Seven hot and seven rebate slots, three new products, three stores, the floors 3F and 4F.
		int[] hot = { R.id.hot_goods_price0, R.id.hot_goods_price1, R.id.hot_goods_price2, R.id.hot_goods_price3,
				R.id.hot_goods_price4, R.id.hot_goods_price5, R.id.hot_goods_price6 };
		int[] rebate = { R.id.rebate_goods_price0, R.id.rebate_goods_price1, R.id.rebate_goods_price2,
				R.id.rebate_goods_price3, R.id.rebate_goods_price4, R.id.rebate_goods_price5, R.id.rebate_goods_price6 };
		for (int i = 0; i < 7; i++) {
			// Each slot's price sits in a container, and the container's visibility is what shows
			// or hides the slot.
			assertTrue(((View) main.findViewById(hot[i]).getParent()).getVisibility() == View.VISIBLE);
			assertTrue(((View) main.findViewById(rebate[i]).getParent()).getVisibility() == View.VISIBLE);
		}
		assertEquals("110.40", text(main, R.id.hot_goods_price0));
		assertEquals(name(1010), text(main, R.id.new_goods_name1));
		assertEquals("￥63.2", text(main, R.id.new_goods_price1));
		assertTrue(shown(main, R.id.new_goods_name3));
		assertEquals("FlyMall 北京建国路店", text(main, R.id.mendian_name3));
		assertEquals("3F", text(main, R.id.new_product_module_navi_value));
		assertEquals("4F", text(main, R.id.mendian_module_navi_value));

		// Taps open the product or the store; the search button opens search.
		assertEquals(1017, openedId(main, main.findViewById(R.id.timebuy_goods_img), "gd_id"));
		assertEquals(1017, openedId(main, main.findViewById(R.id.hot_goods_image0), "gd_id"));
		assertEquals(1002, openedId(main, main.findViewById(R.id.rebate_goods_image0), "gd_id"));
		assertEquals(1010, openedId(main, main.findViewById(R.id.new_goods_image1), "gd_id"));
		long store = openedId(main, main.findViewById(R.id.mendian_image3), "mendian_id");
		// The store id comes from the seed, so only a positive value is asserted.
		assertTrue(store > 0);
		assertEquals(SearchActivity.class, opened(main, main.findViewById(R.id.main_head_search)));
	}

	@Test
	public void pullToRefreshReloadsEveryModuleAndThoseWithoutDataHide() {
		MainActivity main = AppDriver.launch();
		assertTrue(AppDriver.waitFor(() -> shown(main, R.id.timebuy_product_module)
				&& shown(main, R.id.rebate_product_module) && shown(main, R.id.mendian_module), 5000));

		// The sale has ended, the rebate activity and the stores are empty, two banners are gone.
		flashSale().put("end_time", System.currentTimeMillis() - 1000);
		MallServer.data().getJSONObject("rebate").getJSONArray("items").clear();
		MallServer.data().getJSONArray("stores").clear();
		// Index 4 is removed before index 3, so the second removal still hits the original fourth
		// banner.
		MallServer.data().getJSONArray("banners").remove(4);
		MallServer.data().getJSONArray("banners").remove(3);

		View list = main.findViewById(R.id.lv_new_products_list);
		// Dragging down from near the top of the list starts the pull-to-refresh.
		AppDriver.drag(list, 100, 20, 100, 400);
		// The store module hiding is taken as the refresh having landed; the other modules are
		// checked after a settle.
		assertTrue(AppDriver.waitFor(() -> !shown(main, R.id.mendian_module), 5000));
		AppDriver.settle(300);
		assertFalse(shown(main, R.id.timebuy_product_module));
		assertFalse(shown(main, R.id.timebuy_product_module_navi));
		assertFalse(shown(main, R.id.rebate_product_module));
		assertFalse(shown(main, R.id.rebate_product_module_navi));
		assertFalse(shown(main, R.id.mendian_module_navi));
		assertTrue(shown(main, R.id.hot_product_module));
		assertTrue(shown(main, R.id.new_product_module));
		// With two modules hidden, the floors shift down: new products from 3F to 2F and stores
		// from 4F to 3F.
		assertEquals("2F", text(main, R.id.new_product_module_navi_value));
		assertEquals("3F", text(main, R.id.mendian_module_navi_value));
		assertEquals(3, ((ViewGroup) main.findViewById(R.id.point_linear)).getChildCount());
		// Three banners remain, shown as three dots and 3 + 2 padding pages.
		assertEquals(5, ((ViewPager) main.findViewById(R.id.ad_imgs)).getAdapter().getCount());
	}

	@Test
	public void aHomePageThatFailedToLoadSaysSoAndATapReloadsIt() {
		// Stopping the server before launch makes the first home load fail.
		MallServer.stop();
		MainActivity main = AppDriver.launch();
		String failed = main.getString(R.string.click_load_error);
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(main).contains(failed), 5000));

		MallServer.start();
		main.homeView.loadingView.performClick();
		// The tap replaces the error text with the loading text at once, before the reload
		// answers.
		assertTrue(AppDriver.texts(main).contains(main.getString(R.string.loading)));
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(main.findViewById(R.id.lv_new_products_list)).contains(name(1017)), 5000));
		AppDriver.settle(300);
		assertFalse(AppDriver.texts(main).contains(failed));
		assertFalse(AppDriver.texts(main).contains(main.getString(R.string.loading)));
	}

	@Test
	public void moreButtonsAndBannerTargetsOpenTheirLists() throws Exception {
		MainActivity main = AppDriver.launch();
		assertTrue(AppDriver.waitFor(() -> shown(main, R.id.timebuy_product_module), 5000));
		assertEquals(ProductSecKillActivity.class, opened(main, main.findViewById(R.id.tv_kill_pro_more)));
		assertEquals(ProductPromotionActivity.class, opened(main, main.findViewById(R.id.tv_hot_pro_more)));
		assertEquals(ProductDiscountActivity.class, opened(main, main.findViewById(R.id.tv_rebate_act_more)));
		assertEquals(ProductRecommendActivity.class, opened(main, main.findViewById(R.id.tv_new_pro_more)));
		assertEquals(MenDianListActivity.class, opened(main, main.findViewById(R.id.tv_mendian_more)));

		// The seed's banners have the targets 1 to 5 in order; the user taps the banner on show.
		ViewPager banners = (ViewPager) main.findViewById(R.id.ad_imgs);
		Class<?>[] screens = { ProductListActivity.class, ProductDiscountActivity.class, ProductRecommendActivity.class,
				ProductPromotionActivity.class, ProductSecKillActivity.class };
		for (int target = 1; target <= 5; target++) {
			// Page index `target` is banner `target`, because page 0 is the padding.
			banners.setCurrentItem(target, false);
			frames(main, 200);
			View shownBanner = null;
			// The pager holds several child pages, and the one shown is the child whose left edge
			// matches the scroll offset.
			for (int i = 0; i < banners.getChildCount(); i++)
				if (banners.getChildAt(i).getLeft() == banners.getScrollX())
					shownBanner = banners.getChildAt(i);
			shownBanner.performClick();
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[target - 1].getName(), intent.getComponent().getClassName());
			if (target == 1)
				assertEquals(11, intent.getLongExtra("cate_id", 0));
		}
		// Target 1 opens the category's products without closing the main screen.
		assertFalse(main.isFinishing());
	}

	/** Scrolls the list to its last row and drags upwards there, as a user asks for the next page. */
	private static void scrollForMore(AbsListView list) {
		// Selecting the last row puts the list at its end, so the following upward drag asks for
		// the next page.
		list.setSelection(list.getCount() - 1);
		AppDriver.advance(100);
		AppDriver.dragUp(list);
	}

	/** Scrolls for one page after another: the list grows to each count in turn, then an empty page ends paging. */
	private static void pagesUntilEmpty(Activity a, AbsListView list, int headers, int... counts) {
		for (int count : counts) {
			scrollForMore(list);
			// `headers` is subtracted so that only product rows are compared with the expected
			// count.
			assertTrue(AppDriver.waitFor(() -> list.getAdapter().getCount() - headers == count, 5000));
		}
		String all = a.getString(R.string.has_load_all);
		// Clearing the toast first means an earlier toast cannot satisfy the wait.
		ShadowToast.reset();
		scrollForMore(list);
		assertTrue(AppDriver.waitFor(() -> all.equals(ShadowToast.getTextOfLatestToast()), 5000));
		// After the empty page no request goes out: no loading bar, only the toast again.
		ShadowToast.reset();
		scrollForMore(list);
		assertFalse(shown(a, R.id.ll_loading_more));
		assertEquals(all, ShadowToast.getTextOfLatestToast());
		AppDriver.settle(300);
		assertEquals(counts[counts.length - 1], list.getAdapter().getCount() - headers);
	}

	@Test
	public void flashSaleListCountsDownSellsWhileTheSaleRunsAndPages() {
		flashSaleFromNow(-60, 270);
		((JSONObject) flashSale().getJSONArray("items").get(1)).put("num", 0);
		ProductSecKillActivity a = AppDriver.start(ProductSecKillActivity.class, new Intent());
		ListView list = (ListView) a.findViewById(R.id.lv_seckill_list);
		// The list carries one header, so the first page of 10 items makes 11 adapter rows.
		assertTrue(AppDriver.waitFor(() -> list.getAdapter().getCount() == 1 + 10, 5000));
		AppDriver.advance(100);
		// Child 0 is the header, so child 1 is the first item.
		View first = list.getChildAt(1);
		List<String> texts = AppDriver.texts(first);
		assertTrue(texts.toString(), texts.contains(name(1001)));
		assertTrue(texts.toString(), texts.contains("6.5折"));
		assertTrue(texts.toString(), texts.contains("秒杀将于04时30分后结束") || texts.contains("秒杀将于04时29分后结束"));
		assertTrue(texts.toString(), texts.contains(a.getString(R.string.immediate_seckill)));
		assertEquals(1001, openedId(a, first.findViewById(R.id.btn_seckill_instance), "gd_id"));
		// The second item is sold out.
		list.getChildAt(2).findViewById(R.id.btn_seckill_instance).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals("该商品已经被抢光。亲，下次要速度哦！", ShadowToast.getTextOfLatestToast());

		// A second page brings the total to 12, and the next page is empty.
		pagesUntilEmpty(a, list, 1, 12);
	}

	@Test
	public void aFlashSaleNotYetStartedCountsDownToItsStartAndCannotBeBought() {
		// The sale starts in 150 minutes, so the home countdown shows 02 hours.
		flashSaleFromNow(150, 300);
		MainActivity main = AppDriver.launch();
		assertTrue(AppDriver.waitFor(() -> shown(main, R.id.timebuy_product_module), 5000));
		assertEquals("02", text(main, R.id.timebuy_time_hh));
		assertTrue(text(main, R.id.timebuy_time_mm).matches("30|29"));

		main.findViewById(R.id.tv_kill_pro_more).performClick();
		ProductSecKillActivity a = AppDriver.next(main);
		ListView list = (ListView) a.findViewById(R.id.lv_seckill_list);
		assertTrue(AppDriver.waitFor(() -> list.getAdapter().getCount() == 1 + 10, 5000));
		AppDriver.advance(100);
		View first = list.getChildAt(1);
		List<String> texts = AppDriver.texts(first);
		assertTrue(texts.toString(), texts.contains("秒杀将于02时30分后开始") || texts.contains("秒杀将于02时29分后开始"));
		assertTrue(texts.contains(a.getString(R.string.coming)));
		// Before the start, the buy button starts no screen.
		first.findViewById(R.id.btn_seckill_instance).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	/** The grid's first page of 10; its first item shows the product with the given id (and the given text) and opens it. */
	private static GridView firstPage(Activity a, long gdId, String shownText) {
		GridView grid = (GridView) a.findViewById(R.id.gv_promotion_product_list);
		// The grid has no header, so a full first page gives an adapter count of 10.
		assertTrue(AppDriver.waitFor(() -> grid.getAdapter().getCount() == 10, 5000));
		AppDriver.advance(100);
		List<String> texts = AppDriver.texts(grid.getChildAt(0));
		assertTrue(texts.toString(), texts.contains(name(gdId)) && texts.contains(shownText));
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertEquals(gdId, shadowOf(a).getNextStartedActivity().getLongExtra("gd_id", 0));
		return grid;
	}

	@Test
	public void discountListShowsTheRebateAsADiscountAndPages() {
		ProductDiscountActivity a = AppDriver.start(ProductDiscountActivity.class, new Intent());
		// The discount list reaches 12 on its second page.
		pagesUntilEmpty(a, firstPage(a, 1002, "9.5折"), 0, 12);
	}

	@Test
	public void promotionListShowsBestSellersFirstAndPages() {
		ProductPromotionActivity a = AppDriver.start(ProductPromotionActivity.class, new Intent());
		// The promotion list grows to 20 and then to 26 before an empty page.
		pagesUntilEmpty(a, firstPage(a, 1017, "198.00"), 0, 20, 26);
	}

	@Test
	public void recommendListShowsNewestFirstAndPages() {
		ProductRecommendActivity a = AppDriver.start(ProductRecommendActivity.class, new Intent());
		pagesUntilEmpty(a, firstPage(a, 1010, "129.00"), 0, 20, 26);
	}

	@Test
	public void aListOpenedOfflineSaysSoAndLeavesNoSpinner() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network makes each list refuse to load.
		shadowOf(cm).setActiveNetworkInfo(null);
		for (Class<? extends Activity> screen : Arrays.asList(ProductDiscountActivity.class, ProductPromotionActivity.class,
				ProductRecommendActivity.class, ProductSecKillActivity.class, MenDianListActivity.class)) {
			AppDriver.start(screen, new Intent());
			assertEquals(screen.getSimpleName(), RuntimeEnvironment.getApplication().getString(R.string.network_not_connected),
					ShadowToast.getTextOfLatestToast());
			// The latest dialog must not be showing, so no loading spinner is left open after the
			// offline toast.
			assertFalse(screen.getSimpleName(), ShadowDialog.getLatestDialog().isShowing());
		}
	}

	private static int imageWidth(View cell) {
		return ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.iv_promot_product)).getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void aReusedCellOfAProductWithoutPictureShowsTheDefaultPicture() {
		for (Object o : MallServer.data().getJSONArray("products"))
			if (((JSONObject) o).getLongValue("id") == 1017)
				((JSONObject) o).put("img", "");
		ProductPromotionActivity a = AppDriver.start(ProductPromotionActivity.class, new Intent());
		GridView grid = (GridView) a.findViewById(R.id.gv_promotion_product_list);
		assertTrue(AppDriver.waitFor(() -> grid.getAdapter().getCount() == 10, 5000));
		AppDriver.advance(100);
		// The second cell shows its product's picture, not the 64 px default; the grid reuses it for the first product, which has none.
		View cell = grid.getChildAt(1);
		// The second cell first loads its real picture, which is not the 64-px default.
		assertTrue(AppDriver.waitFor(() -> imageWidth(cell) != 64, 5000));
		// Binding position 0, the product without a picture, into that same cell must replace the
		// loaded picture with the default.
		grid.getAdapter().getView(0, cell, grid);
		assertEquals(64, imageWidth(cell));
	}
}
