/*
 * Drives the product page in Robolectric: each test opens a product by id through AppDriver, acts
 * on its views as a user would, and checks what the page shows and what changed in the cart, the
 * local favourites and the server data read through MallServer.data(). The private helpers read
 * the screen (shown, title, starOf), move it (back, scrollToEnd) or complete a login the page
 * asked for (logIn). The page's loads finish after the click that starts them, so each check that
 * depends on one polls with AppDriver.waitFor for up to five seconds, and settle or advance lets
 * queued UI work run before views are read.
 */
package com.veldania.flymall.activity;

import static com.veldania.flymall.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veldania.flymall.AppContext;
import com.veldania.flymall.AppDriver;
import com.veldania.flymall.db.CartService;
import com.veldania.flymall.db.FavoriteService;
import com.veldania.flymall.entity.CartItem;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.server.MallServer;
import com.veldania.flymall237.R;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The product page: base info and images, the four tabs, asking a question, favourites, adding to the
 * cart, and the Beta variant.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

	/**
	 * The AppDriver fixture rule wraps each test in this class, and the helpers below depend on
	 * whatever app state it sets up.
	 */
	@Rule
	public final TestRule app = AppDriver.fixture();

	/**
	 * Returns every text AppDriver.texts collects under the view with this id, so tests can check
	 * one line with contains or read the first line with get(0), as the base-info checks do.
	 */
	private static List<String> shown(Activity a, int id) {
		return AppDriver.texts(a.findViewById(id));
	}

	/**
	 * Each tab and sub-screen puts its own header title, so tests read it to tell which panel is
	 * showing, for example "商品详情" for the base info and "商品评价" for reviews.
	 */
	private static String title(Activity a) {
		return text(a, R.id.main_head_title);
	}

	/**
	 * Calls onKeyDown on the activity directly with only a key-down event, then settles 100 ms so
	 * the panel switch has run before the test reads visibility.
	 */
	private static void back(Activity a) {
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppDriver.settle(100);
	}

	/** Drags a list upwards as a finger would, holding still before lifting, until its last row shows. */
	private static void scrollToEnd(ListView list) {
		// A do-while makes at least one drag even when the last row already shows; the loop ends
		// once getLastVisiblePosition reaches getCount() - 1, for example position 9 of a ten-row
		// list.
		do {
			AppDriver.dragUp(list);
			AppDriver.advance(100);
		} while (list.getLastVisiblePosition() < list.getCount() - 1);
		// The 1100 ms advance is the finger holding still before lifting; callers then wait for
		// the adapter count to grow, from 10 to 12 in these tests.
		AppDriver.advance(1100);
	}

	/** Logs the seed user in on the main screen the given one asked for (on its member tab). */
	private static MainActivity logIn(Activity from) {
		// The page under test started a MainActivity for the login; AppDriver.next takes that
		// started activity, and the login must succeed or the test stops here.
		MainActivity main = AppDriver.next(from);
		assertTrue(AppDriver.login(main, "demo@flymall.cn", "123456"));
		return main;
	}

	/** The star drawn on the favourite button (0 for none). */
	private static int starOf(ProductActivity page) {
		// Index 0 of getCompoundDrawables is the left drawable; getCreatedFromResId gives the
		// resource it came from, so tests compare it with R.drawable.star or star2, and 0 means
		// the button has no star drawn yet.
		Drawable star = ((Button) page.findViewById(R.id.head_right_btn_favorite)).getCompoundDrawables()[0];
		return star == null ? 0 : shadowOf(star).getCreatedFromResId();
	}

	@Test
	public void baseInfoShowsPriceRangeStockAndFreightAndTheGalleryOpensFullScreen() {
		ProductActivity page = AppDriver.openProduct(1004);
		assertEquals("商品详情", title(page));
		List<String> base = shown(page, R.id.product_base_info);
		assertTrue(base.toString(), base.get(0).startsWith("联想 小新Pro14 轻薄笔记本"));
		// The price shows as a lowest~highest range with thousands separators, not a single price.
		assertEquals("4,999.00~6,299.00", text(page, R.id.txt_product_price));
		assertEquals("5,699.00", text(page, R.id.txt_product_market_price));
		assertEquals("8.8折", text(page, R.id.txt_product_price_discount));
		assertTrue(base.contains("配置："));
		assertTrue(base.contains("快递10.00 EMS20.00"));
		assertFalse(base.contains("满99元包邮"));
		assertEquals(View.VISIBLE, page.findViewById(R.id.head_right_btn_share).getVisibility());

		// Clicking the second gallery image (position 1) opens the viewer on it, titled position
		// plus one over the image count: 2/3, and paging to item 2 gives 3/3.
		page.imageGallery.performItemClick(page.imageGallery.getChildAt(1), 1, 1);
		ProductImgsActivity images = AppDriver.next(page);
		assertEquals("2/3", title(images));
		((android.support.v4.view.ViewPager) images.findViewById(R.id.viewer)).setCurrentItem(2);
		AppDriver.settle(100);
		assertEquals("3/3", title(images));
	}

	@Test
	public void tabsShowDescriptionReviewsAndRecommendationsAndBackReturnsToBaseInfo() {
		ProductActivity page = AppDriver.openProduct(1001);
		page.findViewById(R.id.image_button_desc).performClick();
		// descLoaded is the page's own flag for the description finishing; the URL is checked only
		// up to the width parameter, whose value is left unchecked.
		assertTrue(AppDriver.waitFor(() -> page.descLoaded, 5000));
		assertEquals("商品介绍", title(page));
		assertTrue(shadowOf((WebView) page.findViewById(R.id.web_goods_desc)).getLastLoadedUrl()
				.startsWith("http://127.0.0.1:18080/kp/module/product/showDesc?gd_id=1001&width="));
		// Back on a tab returns to the base-info panel instead of leaving the page.
		back(page);
		assertEquals("商品详情", title(page));
		assertEquals(View.VISIBLE, page.findViewById(R.id.product_base_info).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.pro_goods_desc).getVisibility());

		// Reviews come ten at a time; reaching the end of the list loads the rest.
		page.findViewById(R.id.image_button_discuss).performClick();
		ListView reviews = (ListView) page.findViewById(R.id.lv_product_discuss_list);
		// The first page of reviews holds ten; scrolling to the end fetches the remaining two, for
		// twelve in all.
		assertTrue(AppDriver.waitFor(() -> page.discussAdapter.getCount() == 10, 5000));
		AppDriver.settle(100);
		assertEquals("商品评价", title(page));
		assertTrue(shown(page, R.id.product_discuss).contains("孙女士(普通会员)"));
		assertEquals(3f, ((RatingBar) reviews.getChildAt(0).findViewById(R.id.rb_product_discuss_item_ratingBar)).getRating(), 0.01);
		scrollToEnd(reviews);
		assertTrue(AppDriver.waitFor(() -> page.discussAdapter.getCount() == 12, 5000));
		// The header back button also closes the tab and shows the base info again.
		page.findViewById(R.id.head_back_btn).performClick();
		AppDriver.settle(100);
		assertEquals(View.VISIBLE, page.findViewById(R.id.product_base_info).getVisibility());

		// A recommendation opens that product in place.
		page.findViewById(R.id.image_button_recommend).performClick();
		assertTrue(AppDriver.waitFor(() -> page.recommendAdapter.getCount() == 2, 5000));
		AppDriver.settle(100);
		assertTrue(shown(page, R.id.ll_product_recommend).contains("华为 畅享60 手机 8GB+256GB"));
		// The first recommendation replaces page.product inside the same activity, so the test
		// waits for its id to become 1002 rather than for a new activity.
		page.productGrid.performItemClick(page.productGrid.getChildAt(0), 0, 0);
		assertTrue(AppDriver.waitFor(() -> page.product.getGd_id() == 1002, 5000));
		assertEquals(View.VISIBLE, page.findViewById(R.id.product_base_info).getVisibility());
		assertTrue(shown(page, R.id.product_base_info).get(0).startsWith("华为 畅享60"));
	}

	@Test
	public void aGuestAskingIsSentToLogInAndBroughtBackToTheQuestionForm() {
		ProductActivity page = AppDriver.openProduct(1001);
		page.findViewById(R.id.image_button_consult).performClick();
		assertTrue(AppDriver.waitFor(() -> page.consultAdapter.getCount() == 10, 5000));
		scrollToEnd((ListView) page.findViewById(R.id.lv_product_consult_list));
		assertTrue(AppDriver.waitFor(() -> page.consultAdapter.getCount() == 12, 5000));

		// A guest's click on the ask button finishes this page and sets AppContext.currentTab to 3
		// so the main screen opens on the member tab.
		page.findViewById(R.id.consult_add_btn).performClick();
		assertTrue(page.isFinishing());
		assertEquals(3, AppContext.currentTab);
		MainActivity main = logIn(page);
		// After the login, the main screen reopens the product page on the same productId with the
		// question form already showing.
		ProductActivity asking = AppDriver.next(main);
		assertEquals(1001, asking.productId);
		assertEquals(View.VISIBLE, asking.findViewById(R.id.product_consult_add).getVisibility());

		EditText text = (EditText) asking.findViewById(R.id.question_add_content);
		// Text padded with spaces is checked after trimming: the short one gets the length prompt,
		// and the longer one is stored without its spaces, as the server record shows.
		text.setText("  太短  ");
		asking.findViewById(R.id.consult_submit_btn).performClick();
		assertEquals(asking.getString(R.string.question_content_length_prompt), ShadowToast.getTextOfLatestToast());
		text.setText("  这款手机支持双卡双待吗？ ");
		asking.findViewById(R.id.consult_submit_btn).performClick();
		assertTrue(AppDriver.waitFor(() -> asking.getString(R.string.question_add_success).equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertTrue(AppDriver.waitFor(() -> shown(asking, R.id.product_consult).contains("这款手机支持双卡双待吗？"), 5000));
		List<Object> questions = MallServer.data().getJSONArray("questions");
		JSONObject stored = (JSONObject) questions.get(questions.size() - 1);
		assertEquals("这款手机支持双卡双待吗？", stored.getString("question"));
		// entryMode is back to 0 once the question is sent, so later openings of the page start
		// normally.
		assertEquals(0, ProductActivity.entryMode);
	}

	@Test
	public void aQuestionReloadsTheQuestionsFromTheirFirstPage() {
		// Logged in first, so the ask button opens the form in place instead of sending the user
		// to log in.
		AppDriver.launchLoggedIn();
		ProductActivity page = AppDriver.openProduct(1001);
		page.findViewById(R.id.image_button_consult).performClick();
		assertTrue(AppDriver.waitFor(() -> page.consultAdapter.getCount() == 10, 5000));
		page.findViewById(R.id.consult_add_btn).performClick();
		((EditText) page.findViewById(R.id.question_add_content)).setText("这款手机支持双卡双待吗？");
		page.findViewById(R.id.consult_submit_btn).performClick();
		assertTrue(AppDriver.waitFor(() -> shown(page, R.id.product_consult).contains("这款手机支持双卡双待吗？"), 5000));
		ListView questions = (ListView) page.findViewById(R.id.lv_product_consult_list);
		// After the submit the list is reloaded from its first page; calling
		// getProductConsultSuccess(null) directly then drops the count from 11 to 10, as an empty
		// page would.
		assertEquals(11, questions.getCount());

		// A null page ends the paging as an empty one does.
		page.getProductConsultSuccess(null);
		assertEquals(10, questions.getCount());
	}

	@Test
	public void imagesGivenAsWholeAddressesOpenFullScreenAndAProductWithoutImagesOpens() {
		// Product 1004's second image is given as a whole address; product 1003 has no image.
		JSONArray products = MallServer.data().getJSONArray("products");
		// Index 3 is product 1004 and index 2 is product 1003 in the server's product array.
		products.getJSONObject(3).getJSONArray("imgs").set(1, "http://127.0.0.1:18080/img/goods/1004/side.jpg");
		products.getJSONObject(2).getJSONArray("imgs").clear();
		ProductActivity page = AppDriver.openProduct(1004);
		page.imageGallery.performItemClick(page.imageGallery.getChildAt(1), 1, 1);
		ProductImgsActivity images = AppDriver.next(page);
		// The viewer inserts "_2" before the file extension even for an image given as a whole
		// address: side.jpg becomes side_2.jpg.
		assertEquals("http://127.0.0.1:18080/img/goods/1004/side_2.jpg", images.imgUrls.get(1));

		ProductActivity none = AppDriver.openProduct(1003);
		// With no images the gallery is empty and remoteImageUrl stays null, yet sharing still
		// offers the system share entry.
		assertEquals(0, none.imageGallery.getCount());
		assertNull(none.remoteImageUrl);
		none.findViewById(R.id.head_right_btn_share).performClick();
		AppDriver.settle(100);
		assertTrue(AppDriver.texts(ShadowAlertDialog.getLatestAlertDialog().getListView()).contains("系统分享"));
	}

	@Test
	public void aGuestsFavouriteIsKeptOnThePhone() {
		ProductActivity page = AppDriver.openProduct(1005);
		// Before any favourite click the button has no star drawable (0), while after a removal it
		// shows R.drawable.star.
		assertEquals(0, starOf(page));
		page.findViewById(R.id.head_right_btn_favorite).performClick();
		assertEquals(page.getString(R.string.product_collected_msg), ShadowToast.getTextOfLatestToast());
		// A guest's favourite goes to the phone's FavoriteService, so reopening the same product
		// shows it starred and a second click removes it there.
		assertNotNull(FavoriteService.findFavorite(1005));
		assertEquals(R.drawable.star2, starOf(page));

		ProductActivity again = AppDriver.openProduct(1005);
		assertEquals(R.drawable.star2, starOf(again));
		again.findViewById(R.id.head_right_btn_favorite).performClick();
		assertEquals(again.getString(R.string.product_cancle_collect_msg), ShadowToast.getTextOfLatestToast());
		assertNull(FavoriteService.findFavorite(1005));
		assertEquals(R.drawable.star, starOf(again));
	}

	@Test
	public void aUsersFavouriteGoesToTheServerAndTheRemovedOneIsPassedToTheFavouritesList() {
		Activity other = AppDriver.start(Activity.class, new Intent());
		// UIHelper.returnToMainTab3 starts the main screen that logIn then completes, so the user
		// is logged in before the product opens.
		UIHelper.returnToMainTab3(other);
		logIn(other);
		ProductActivity page = AppDriver.openProduct(1003);
		// Product 1003 is already a favourite of the seed user on the server, so the page opens
		// starred.
		assertEquals(R.drawable.star2, starOf(page));

		page.findViewById(R.id.head_right_btn_favorite).performClick();
		// favoriteInFlight is a static flag on ProductActivity that stays true while the favourite
		// request runs.
		assertTrue(AppDriver.waitFor(() -> !ProductActivity.favoriteInFlight, 5000));
		assertEquals(R.drawable.star, starOf(page));
		// The removed product's id is kept as the pending favourite id for the favourites list,
		// and the server's favourites drop to one.
		assertEquals(1003, AppContext.getInstance().getPendingFavoriteId());
		assertEquals(1, MallServer.data().getJSONArray("favorites").size());

		page.findViewById(R.id.head_right_btn_favorite).performClick();
		assertTrue(AppDriver.waitFor(() -> !ProductActivity.favoriteInFlight, 5000));
		assertEquals(R.drawable.star2, starOf(page));
		// Adding the favourite back clears the pending id to 0, appends a server record at index
		// 1, and stores its favorite_id as a Long in the button's tag.
		assertEquals(0, AppContext.getInstance().getPendingFavoriteId());
		JSONObject added = (JSONObject) MallServer.data().getJSONArray("favorites").get(1);
		assertEquals(1003, added.getLongValue("gd_id"));
		assertEquals(added.getLongValue("favorite_id"), ((Long) page.favoriteButton.getTag()).longValue());
	}

	@Test
	public void addingWithStockAttributesAddsTheChosenOneAndAgainAddsToItsQuantity() {
		ProductActivity page = AppDriver.openProduct(1004);
		page.findViewById(R.id.btn_add_cart).performClick();
		assertEquals("选择规格", title(page));
		ListView attrs = (ListView) page.findViewById(R.id.list_stock_attr);
		AppDriver.settle(100);
		// Product 1004 offers three stock choices; picking the second adds article 100402 and
		// shows the success dialog over the base info.
		assertEquals(3, attrs.getAdapter().getCount());
		attrs.performItemClick(attrs.getChildAt(1), 1, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(page.getString(R.string.add_to_cart_success), shadowOf(dialog).getMessage().toString());
		assertEquals(View.VISIBLE, page.findViewById(R.id.product_base_info).getVisibility());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppDriver.settle(100);
		assertFalse(dialog.isShowing());

		// Choosing the same stock item again adds to its quantity instead of adding a second cart
		// line, so the cart keeps one item with num 2.
		page.findViewById(R.id.btn_add_cart).performClick();
		attrs.performItemClick(attrs.getChildAt(1), 1, 1);
		List<CartItem> cart = CartService.getCartList();
		assertEquals(1, cart.size());
		assertEquals(100402, cart.get(0).getArticle_id());
		assertEquals(2, cart.get(0).getNum());
		assertTrue(cart.get(0).getStock_attr().startsWith("配置:"));

		// "Go to cart" opens the main screen on the cart tab.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.settle(100);
		MainActivity main = AppDriver.next(page);
		assertTrue(page.isFinishing());
		assertEquals("购物车", title(main));
	}

	@Test
	public void addingWithoutStockAttributesAddsTheProductAtOnce() {
		// A product without stock attributes skips the choice list and goes straight into the cart
		// as article 100300 at price 1399.
		ProductActivity page = AppDriver.openProduct(1003);
		page.findViewById(R.id.btn_add_cart).performClick();
		assertEquals(page.getString(R.string.add_to_cart_success), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		List<CartItem> cart = CartService.getCartList();
		assertEquals(1, cart.size());
		assertEquals(100300, cart.get(0).getArticle_id());
		assertEquals(1399, cart.get(0).getPrice(), 0.001);
	}

	@Test
	public void betaProductPageOpensWithTheSameExtrasAndWorksAlike() {
		// The gd_id extra is put as a long, as the Beta page reads it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BetaProductActivity.class).putExtra("gd_id", 1004L);
		BetaProductActivity page = AppDriver.start(BetaProductActivity.class, intent);
		assertTrue(AppDriver.waitFor(() -> page.product != null, 5000));
		assertEquals("4,999.00~6,299.00", text(page, R.id.txt_product_price));

		page.findViewById(R.id.image_button_desc).performClick();
		assertTrue(AppDriver.waitFor(() -> page.descLoaded, 5000));
		assertEquals("商品介绍", title(page));
		assertEquals(View.VISIBLE, page.findViewById(R.id.pro_goods_desc).getVisibility());
		back(page);
		assertEquals(View.VISIBLE, page.findViewById(R.id.product_base_info).getVisibility());

		page.findViewById(R.id.image_button_recommend).performClick();
		assertTrue(AppDriver.waitFor(() -> page.recommendAdapter.getCount() > 0, 5000));
		AppDriver.settle(100);
		page.productGrid.performItemClick(page.productGrid.getChildAt(0), 0, 0);
		// The Beta page's first recommendation is product 1005, whose first stock choice adds
		// article 100501.
		assertTrue(AppDriver.waitFor(() -> page.product.getGd_id() == 1005, 5000));

		page.findViewById(R.id.btn_add_cart).performClick();
		AdapterView<?> attrs = (AdapterView<?>) page.findViewById(R.id.list_stock_attr);
		AppDriver.settle(100);
		attrs.performItemClick(attrs.getChildAt(0), 0, 0);
		assertEquals(page.getString(R.string.add_to_cart_success), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(100501, CartService.getCartList().get(0).getArticle_id());
	}
}
