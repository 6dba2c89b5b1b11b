/*
 * Drives the cart tab and both checkout screens through Robolectric against the in-process
 * MallServer, whose JSON seed each test may edit first. Helpers seed cart lines straight into
 * CartService, open the cart, and wait for the progress dialog of the server sync before checking
 * the list, totals and stored lines. Checkout helpers chain onward: the cart's checkout button
 * starts CheckActivity, `loaded` waits for its preview, and `result` plays out a child screen
 * started for a result and hands its answer back. After a submit, tests read the order back
 * through `lastOrder`, the last entry of the server's `orders` array.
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
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.veldania.flymall.AppContext;
import com.veldania.flymall.AppDriver;
import com.veldania.flymall.db.CartService;
import com.veldania.flymall.entity.CartItem;
import com.veldania.flymall.server.MallServer;
import com.veldania.flymall237.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The cart tab (sync with the server, quantities, checks, delete) and checkout (CheckActivity, BetaCheckActivity) up to
 * the success page.
 */
@RunWith(RobolectricTestRunner.class)
public class CartCheckoutTest {

	@Rule
	public final TestRule app = AppDriver.fixture();

	/** Stores a cart line of the current user, as the product page's "add to cart" does. */
	private static void add(long gdId, long articleId, String name, double price, int num, boolean checked) {
		// Builds the line locally with no server call, so its price, name and stock are only what
		// the caller gives until the cart tab's sync replaces them.
		CartItem c = new CartItem();
		c.setGd_id(gdId);
		c.setArticle_id(articleId);
		c.setName(name);
		c.setPrice(price);
		c.setNum(num);
		// The stock starts equal to the quantity, but the sync later sets the server's value; the
		// quantity test's refusal cites 350 for a line added with 2.
		c.setStock(num);
		// The entity keeps the check flag as an int, 1 for checked and 0 for not.
		c.setIs_checked(checked ? 1 : 0);
		// The owner is whoever AppContext reports as logged in when the line is added; the guest
		// test relies on the line being reassigned at login.
		c.setUser_id(AppContext.getInstance().getLoginUid());
		CartService.addCart(c);
	}

	/**
	 * Finds the first stored line of the product; null when no line has that gd_id, which callers
	 * then dereference directly.
	 */
	private static CartItem stored(long gdId) {
		for (CartItem c : CartService.getCartList())
			if (c.getGd_id() == gdId)
				return c;
		return null;
	}

	/** Waits until the cart's lines are checked with the server again (after the tab or an action on the cart). */
	private static void synced(MainActivity main) {
		// Both conditions are needed: the progress dialog exists only once a sync has begun, and
		// the test must wait for it to close. The wait gives up after 5 s, which fails the
		// assertion.
		assertTrue(AppDriver.waitFor(() -> main.progressDialog != null && !main.progressDialog.isShowing(), 5000));
		// Extra time lets the list and totals redraw after the dialog closes.
		AppDriver.settle(200);
	}

	private static void openCart(MainActivity main) {
		// Tapping the footbar's cart entry is what starts the sync that `synced` waits for.
		main.findViewById(R.id.main_footbar_cart).performClick();
		synced(main);
	}

	/** The cart's checkout button, as the logged-in user taps it, and the preview it loads. */
	private static CheckActivity checkout(MainActivity main) {
		openCart(main);
		main.findViewById(R.id.go_to_the_checkout).performClick();
		// `next` hands back the activity the cart started, and `loaded` waits until its preview
		// request has cleared the progress dialog.
		return loaded(AppDriver.next(main));
	}

	/** The older checkout, opened with the same extras for the stored line of the product, and the preview it loads. */
	private static BetaCheckActivity betaCheckout(MainActivity main, long gdId) {
		// BetaCheckActivity takes the cart ids as strings, so the stored line's numeric id is
		// converted.
		ArrayList<String> ids = new ArrayList<String>();
		ids.add(String.valueOf(stored(gdId).getCart_id()));
		BetaCheckActivity check = AppDriver.start(BetaCheckActivity.class,
				new Intent(main, BetaCheckActivity.class).putExtra("cartIds", ids));
		// The preview counts as loaded once the screen has dropped its progress dialog, the same
		// sign that `loaded` uses.
		assertTrue(AppDriver.waitFor(() -> check.progressDialog == null, 5000));
		return check;
	}

	/** Goods of 107.40 with the coupon of 10 (from 99) that the demo user has not used yet. */
	private static CheckActivity checkoutWithCoupon() {
		MainActivity main = AppDriver.launchLoggedIn();
		// Clearing the used list makes the coupon available again for every test that calls this.
		MallServer.data().getJSONArray("usedCoupons").clear();
		// Three at 35.8 make 107.40, which with the coupon of 10 falls to 97.40, below the 99
		// free-freight line.
		add(1019, 101900, "百草味 芒果干", 35.8, 3, true);
		return checkout(main);
	}

	/** Taps a checkout line and picks an entry of the list it opens. */
	private static void choose(Activity screen, int line, int entry) {
		screen.findViewById(line).performClick();
		// The line's tap opens a list dialog, and the latest alert is that list.
		shadowOf(alert()).clickOnItem(entry);
	}

	private static View row(MainActivity main, int position) {
		ListView list = (ListView) main.findViewById(R.id.cart_goods_list);
		// Without populating, the ListView under Robolectric has no child views, and `getChildAt`
		// would return null.
		shadowOf(list).populateItems();
		return list.getChildAt(position);
	}

	private static AlertDialog alert() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Presses the dialog's positive button; its listener runs once the main looper does. */
	private static void confirm(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The click only posts the dialog listener, so the looper must run before the effect is
		// visible.
		AppDriver.settle(100);
	}

	private static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	private static CheckActivity loaded(CheckActivity check) {
		assertTrue(AppDriver.waitFor(() -> check.progressDialog == null, 5000));
		return check;
	}

	/** Starts the screen the activity asked a result of, lets the user act, and hands the result back. */
	private static void result(Activity from, java.util.function.Consumer<Activity> user) {
		// The request is peeked, not consumed, so `next` can still start the same screen and
		// `receiveResult` can match it.
		Intent request = shadowOf(from).peekNextStartedActivityForResult().intent;
		Activity screen = AppDriver.next(from);
		user.accept(screen);
		// Returns the child's code and intent to the caller's onActivityResult; a child finished
		// with no result sends no data.
		shadowOf(from).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	private static JSONObject lastOrder() {
		List<Object> orders = MallServer.data().getJSONArray("orders");
		// The server appends orders, so the last entry is the one just submitted.
		return (JSONObject) orders.get(orders.size() - 1);
	}

	private static JSONObject article(long gdId) {
		for (Object p : MallServer.data().getJSONArray("products"))
			if (((JSONObject) p).getLongValue("id") == gdId)
				return ((JSONObject) p).getJSONArray("articles").getJSONObject(0);
		return null;
	}

	@Test
	public void cartTabChecksTheLinesWithTheServerAndTotalsTheCheckedValidOnes() {
		MainActivity main = AppDriver.launch();
		add(1023, 102300, "海天 金标生抽", 20, 2, true);       // the price has changed to 26.8
		add(1019, 101900, "百草味 芒果干", 35.8, 1200, true);  // above 999
		add(1027, 102700, "舒蕾 洗发露", 39, 1, true);         // taken off the shelf
		add(1021, 102100, "立顿 红茶", 45, 3, false);          // in the flash sale, not checked
		openCart(main);

		// After the sync, the changed price is stored, the quantity is capped at 999, the line off
		// the shelf is marked invalid, and the flash-sale line takes activity 501 at 36.0.
		assertEquals(26.8, stored(1023).getPrice(), 0.001);
		assertEquals(999, stored(1019).getNum());
		assertEquals(1, stored(1027).getInvalidation());
		assertEquals(501, stored(1021).getAct_id());
		assertEquals(36.0, stored(1021).getPrice(), 0.001);
		// Only checked, valid lines count: 2 + 999 = 1001 items. The shelf-off line and the
		// unchecked flash-sale line are left out.
		assertEquals("1001", text(main, R.id.cart_goods_count_value));
		// 2 × 26.8 = 53.60 plus 999 × 35.8 = 35,764.20 gives 35,817.80.
		assertEquals("￥35,817.80", text(main, R.id.cart_amount_value));
		// Row 2 is the line taken off the shelf; it shows the invalid marker in place of its
		// controls.
		assertEquals(View.VISIBLE, row(main, 2).findViewById(R.id.cart_goods_item_invalidtion).getVisibility());
		assertEquals(View.GONE, row(main, 2).findViewById(R.id.cart_goods_item_validation).getVisibility());

		// A line opens its product.
		ListView list = (ListView) main.findViewById(R.id.cart_goods_list);
		list.performItemClick(row(main, 0), 0, 0);
		Intent product = shadowOf(main).getNextStartedActivity();
		assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
		assertEquals(1023, product.getLongExtra("gd_id", 0));
		// Four lines sit at positions 0 to 3, so the adapter answers position 4 with null.
		assertNull(list.getAdapter().getItem(4)); // the position past the last line has no item
	}

	@Test
	public void backOnTheCartTabALineAddedMeanwhileShowsWithItsStockAndChecksOut() {
		MainActivity main = AppDriver.launchLoggedIn();
		add(1004, 100401, "联想 小新Pro14 轻薄笔记本", 4999, 1, true);
		openCart(main);

		// A line opens its product, where another configuration is added with "continue shopping".
		ListView list = (ListView) main.findViewById(R.id.cart_goods_list);
		list.performItemClick(row(main, 0), 0, 0);
		// Pausing the main screen means its resume, after the product page closes, runs the cart
		// sync again.
		AppDriver.controller(main).pause();
		ProductActivity page = AppDriver.next(main);
		assertTrue(AppDriver.waitFor(() -> text(page, R.id.txt_product_price).length() > 0, 5000));
		page.findViewById(R.id.btn_add_cart).performClick();
		AppDriver.settle(100);
		ListView attrs = (ListView) page.findViewById(R.id.list_stock_attr);
		// Picks the second configuration of the product, article 100402, and adds it to the cart.
		attrs.performItemClick(attrs.getChildAt(1), 1, 1);
		// The negative button stays in shopping instead of going to the cart.
		alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		page.finish();
		AppDriver.controller(main).resume();
		synced(main);

		// The line added on the product page appears next to the first line without reopening the
		// tab.
		assertEquals(2, list.getAdapter().getCount());
		for (CartItem line : CartService.getCartList())
			if (line.getArticle_id() == 100402)
				assertEquals(8, line.getStock()); // the seed's stock of that configuration
		main.findViewById(R.id.go_to_the_checkout).performClick();
		assertNotNull(loaded(AppDriver.next(main)));
	}

	@Test
	public void anEmptyCartShowsItsPlaceholderAndAServerFailureItsMessage() {
		MainActivity main = AppDriver.launch();
		openCart(main);
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_product_cart_empty).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.cart_goods_list).getVisibility());
		main.findViewById(R.id.go_to_the_promotions_btn).performClick();
		// The promotions button switches tabs only after a delay, so the clock runs on before
		// `currentTab` is read.
		AppDriver.advance(1000);
		assertEquals(0, AppContext.currentTab);

		add(1023, 102300, "海天 金标生抽", 26.8, 2, true);
		// With the server down, the sync fails, yet the cart still shows its stored line.
		MallServer.stop();
		openCart(main);
		assertEquals(main.getString(R.string.server_exception_error), ShadowToast.getTextOfLatestToast());
		// The total is worked out from the local line alone: 2 × 26.8 = 53.60.
		assertEquals("￥53.60", text(main, R.id.cart_amount_value));
	}

	@Test
	public void theQuantityDialogKeepsWithinOneTo999AndTheStockAndZeroAsksToDelete() {
		MainActivity main = AppDriver.launch();
		add(1023, 102300, "海天 金标生抽", 26.8, 2, true);
		openCart(main);

		row(main, 0).findViewById(R.id.cart_goods_item_count_value).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText count = (EditText) dialog.findViewById(R.id.cart_dialog_goods_count);
		assertEquals("2", count.getText().toString());
		// Two subtractions from 2 stop at 1; the minus button never goes below one.
		dialog.findViewById(R.id.cart_dialog_sub).performClick();
		dialog.findViewById(R.id.cart_dialog_sub).performClick();
		assertEquals("1", count.getText().toString());
		count.setText("999");
		// At 999 the plus button has no effect.
		dialog.findViewById(R.id.cart_dialog_add).performClick();
		assertEquals("999", count.getText().toString());

		// Above the stock (350): refused with the most that can be bought, the dialog stays.
		dialog.findViewById(R.id.cart_dialog_update_count_positive).performClick();
		// The toast joins the product name, the prompt and the stock, and the dialog stays open
		// for a new count.
		assertEquals("海天 金标生抽" + main.getString(R.string.prompt_cart_is_full_stock) + "350", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());

		// Digits beyond the int range confirm the last valid count.
		count.setText("5");
		// A value too large for an int is not taken, so the last parsed count, 5, is what confirm
		// sends.
		count.setText("99999999999");
		dialog.findViewById(R.id.cart_dialog_update_count_positive).performClick();
		synced(main);
		assertFalse(dialog.isShowing());
		assertEquals(5, stored(1023).getNum());
		// 5 × 26.8 = 134.00.
		assertEquals("￥134.00", text(main, R.id.cart_amount_value));

		// 0 asks whether to delete the line.
		row(main, 0).findViewById(R.id.cart_goods_item_count_value).performClick();
		dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.cart_dialog_goods_count)).setText("0");
		// A count of 0 does not update the line; it raises the delete confirmation.
		dialog.findViewById(R.id.cart_dialog_update_count_positive).performClick();
		assertEquals(main.getString(R.string.cart_dialog_del_message), message(alert()));
		confirm(alert());
		synced(main);
		assertTrue(CartService.getCartList().isEmpty());
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_product_cart_empty).getVisibility());
	}

	@Test
	public void linesAreCheckedOneByOneOrAllAndTheCheckedOnesDeleted() {
		MainActivity main = AppDriver.launch();
		add(1023, 102300, "海天 金标生抽", 26.8, 2, true);
		add(1019, 101900, "百草味 芒果干", 35.8, 1, true);
		openCart(main);
		View all = main.findViewById(R.id.cart_goods_item_checkbox_all);

		row(main, 0).findViewById(R.id.cart_goods_item_checkbox).performClick();
		synced(main);
		// Unchecking row 0 (2 × 26.8) leaves only the 35.80 line.
		assertEquals("￥35.80", text(main, R.id.cart_amount_value));
		all.performClick();
		synced(main);
		// The select-all box then checks both lines: 53.60 + 35.80 = 89.40.
		assertEquals("￥89.40", text(main, R.id.cart_amount_value));
		all.performClick();
		synced(main);
		// A second tap on it unchecks every line.
		assertEquals("0", text(main, R.id.cart_goods_count_value));

		// Nothing checked: the alert; then only the checked line goes.
		main.findViewById(R.id.cart_del_button).performClick();
		// The delete button first asks for confirmation; only after that is the empty selection
		// reported in a second alert.
		confirm(alert());
		assertEquals(main.getString(R.string.cart_del_btn_promotion_message), message(alert()));
		// Row 1 is the 1019 line, so only that one is checked and deleted, leaving 1023.
		row(main, 1).findViewById(R.id.cart_goods_item_checkbox).performClick();
		synced(main);
		main.findViewById(R.id.cart_del_button).performClick();
		confirm(alert());
		synced(main);
		assertEquals(1, CartService.getCartList().size());
		assertNotNull(stored(1023));
	}

	@Test
	public void aGuestChecksOutAfterLoggingIn() {
		MainActivity main = AppDriver.launch();
		add(1019, 101900, "百草味 芒果干", 35.8, 1, false);
		openCart(main);
		main.findViewById(R.id.go_to_the_checkout).performClick();
		// With no line checked, checkout stops at an alert and starts no screen.
		assertEquals(main.getString(R.string.prompt_cart_empty_message), message(alert()));

		main.findViewById(R.id.cart_goods_item_checkbox_all).performClick();
		synced(main);
		main.findViewById(R.id.go_to_the_checkout).performClick();
		// A guest's checkout shows the login view after a delay, so the clock is advanced.
		AppDriver.advance(1000);
		assertEquals(View.VISIBLE, main.findViewById(R.id.login).getVisibility());

		assertTrue(AppDriver.login(main, "demo@flymall.cn", "123456"));
		// After login, checkout goes ahead on its own, and the next started activity is the
		// preview.
		CheckActivity check = loaded(AppDriver.next(main));
		// Logging in moves the guest's line to the logged-in account.
		assertEquals(10001, stored(1019).getUser_id());
		assertEquals(1, check.cartItems.size());
		// 35.80 of goods is under the 99 free-freight line, so 10.00 of shipping is added.
		assertEquals("￥45.80", text(check, R.id.check_order_anount));
	}

	@Test
	public void checkoutPicksAddressPayTypeAndInvoiceAndSubmitsToTheSuccessPage() {
		MainActivity main = AppDriver.launchLoggedIn();
		add(1004, 100401, "联想 小新Pro14", 4999, 1, true);
		CheckActivity check = checkout(main);

		assertTrue(text(check, R.id.check_order_address_address).startsWith("浙江省杭州市西湖区"));
		assertEquals("网上支付 (支付宝)", text(check, R.id.check_order_pay_content));
		assertEquals("￥50.00(满500.00使用)", text(check, R.id.check_order_coupon_content));
		assertEquals("快递 ￥0.00", text(check, R.id.check_order_ship_content));
		assertEquals("(满99.00免邮)", text(check, R.id.check_order_ship_free_content));
		// 4999 less the 50 coupon is 4,949.00, and shipping is free because the goods exceed 99.
		assertEquals("￥4,949.00", text(check, R.id.check_order_anount));

		check.findViewById(R.id.check_order_address_item).performClick();
		result(check, list -> {
			assertTrue(AppDriver.waitFor(() -> ((ListView) list.findViewById(R.id.address_listView)).getCount() == 2, 5000));
			ListView addresses = (ListView) list.findViewById(R.id.address_listView);
			// Picks the second of the two seeded addresses, which the submitted order later
			// carries as id 2.
			shadowOf(addresses).performItemClick(1);
		});
		// A changed address reloads the preview, so the test waits for that load again.
		loaded(check);
		assertEquals("上海市上海市浦东新区张杨路500号时代广场18楼", text(check, R.id.check_order_address_address));

		// Cash on delivery forces the pick-up freight.
		choose(check, R.id.check_order_pay_item, 0);
		assertEquals("货到付款", text(check, R.id.check_order_pay_content));
		assertEquals("门店自提 ￥0.00", text(check, R.id.check_order_ship_content));

		check.findViewById(R.id.check_order_invoice_item_default).performClick();
		result(check, invoice -> {
			// Takes invoice content entry 2 and confirms it with the select button.
			shadowOf((ListView) invoice.findViewById(R.id.invoice_list)).performItemClick(2);
			invoice.findViewById(R.id.invoice_select_btn).performClick();
		});
		assertEquals("电脑配件", text(check, R.id.check_order_invoice_content_content));

		check.findViewById(R.id.check_order_submit).performClick();
		assertTrue(AppDriver.waitFor(() -> check.isFinishing(), 5000));
		SuccessActivity success = AppDriver.next(check);
		JSONObject order = lastOrder();
		assertEquals(order.getString("sn"), text(success, R.id.order_sn));
		assertEquals("4,949.00", text(success, R.id.order_amount));
		assertEquals("货到付款", text(success, R.id.order_pay));
		assertEquals(View.GONE, success.findViewById(R.id.online_pay_btn).getVisibility());
		assertEquals(2, order.getJSONObject("address").getLongValue("id"));
		assertEquals("电脑配件", order.getString("invoice_content"));
		// The cart is emptied in the background after a successful submit, so the test polls for
		// it.
		assertTrue(AppDriver.waitFor(() -> CartService.getCartList().isEmpty(), 3000));

		success.findViewById(R.id.head_right_btn).performClick();
		Intent orders = shadowOf(success).getNextStartedActivity();
		assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
		// After a cash-on-delivery order, the success page's header button opens order type 1; the
		// online-paid order in the older-checkout test gets 0.
		assertEquals(1, orders.getIntExtra("order_type", -1));
	}

	@Test
	public void anInvoicePickedBeforeAnAddressChangeGoesWithTheOrder() {
		MainActivity main = AppDriver.launchLoggedIn();
		add(1004, 100401, "联想 小新Pro14", 4999, 1, true);
		CheckActivity check = checkout(main);

		check.findViewById(R.id.check_order_invoice_item_default).performClick();
		result(check, invoice -> {
			shadowOf((ListView) invoice.findViewById(R.id.invoice_list)).performItemClick(2);
			invoice.findViewById(R.id.invoice_select_btn).performClick();
		});
		// The other address reloads the preview; the invoice shown stays on the order.
		check.findViewById(R.id.check_order_address_item).performClick();
		result(check, list -> {
			assertTrue(AppDriver.waitFor(() -> ((ListView) list.findViewById(R.id.address_listView)).getCount() == 2, 5000));
			shadowOf((ListView) list.findViewById(R.id.address_listView)).performItemClick(1);
		});
		loaded(check);
		assertEquals("电脑配件", text(check, R.id.check_order_invoice_content_content));

		check.findViewById(R.id.check_order_submit).performClick();
		assertTrue(AppDriver.waitFor(() -> check.isFinishing(), 5000));
		assertEquals("电脑配件", lastOrder().getString("invoice_content"));
	}

	@Test
	public void cashOnDeliveryWithoutAPickUpFreightOffersNoShippingInEitherCheckout() {
		MainActivity main = AppDriver.launchLoggedIn();
		// Removes the freight at index 2 from the seed before either checkout loads.
		MallServer.data().getJSONArray("freights").remove(2);
		add(1004, 100401, "联想 小新Pro14", 4999, 1, true);
		CheckActivity check = checkout(main);
		// Both screens are open at once on the same stored line, so the loop checks them under the
		// same server data.
		BetaCheckActivity beta = betaCheckout(main, 1004);

		// Cash on delivery needs the pick-up freight, which the server no longer offers.
		for (Activity screen : new Activity[] { check, beta }) {
			choose(screen, R.id.check_order_pay_item, 0);
			screen.findViewById(R.id.check_order_ship_item).performClick();
			// With no matching freight, the shipping line stays blank and the submit is refused
			// locally.
			assertEquals("", text(screen, R.id.check_order_ship_content));
			screen.findViewById(R.id.check_order_submit).performClick();
			assertEquals("配送信息错误", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void freeFreightIsJudgedOnTheGoodsLessTheCoupon() {
		CheckActivity check = checkoutWithCoupon();

		// Goods 107.40 less the coupon 10 stay below 99: shipping is charged.
		assertEquals("￥10.00(满99.00使用)", text(check, R.id.check_order_coupon_content));
		// 107.40 − 10 = 97.40, which is below 99, so 10.00 of shipping is charged.
		assertEquals("快递 ￥10.00", text(check, R.id.check_order_ship_content));
		// Goods 107.40 − coupon 10 + shipping 10 = 107.40.
		assertEquals("￥107.40", text(check, R.id.check_order_anount));

		// Picking entry 0 drops the coupon: 107.40 now reaches 99, so shipping is free and the
		// total is unchanged.
		choose(check, R.id.check_order_coupon_item, 0);
		assertEquals("快递 ￥0.00", text(check, R.id.check_order_ship_content));
		assertEquals("￥107.40", text(check, R.id.check_order_anount));
		// Picking entry 0 again puts the coupon back, and shipping returns.
		choose(check, R.id.check_order_coupon_item, 0);
		assertEquals("快递 ￥10.00", text(check, R.id.check_order_ship_content));

		// The order does not claim the free-freight activity, though the total with shipping (107.40) passes 99.
		check.findViewById(R.id.check_order_submit).performClick();
		assertTrue(AppDriver.waitFor(() -> check.isFinishing(), 5000));
		// The submitted order carries the charged shipping and the coupon amount, both 10.
		assertEquals(10, lastOrder().getDoubleValue("shipa"), 0.001);
		assertEquals(10, lastOrder().getDoubleValue("coupon_amount"), 0.001);
	}

	@Test
	public void eachSubmitStatusShowsItsMessage() {
		CheckActivity check = checkoutWithCoupon();
		View submit = check.findViewById(R.id.check_order_submit);

		// A server-side price change makes the submit fail with the price error, and the price is
		// then restored for the next step.
		article(1019).put("price", 40);
		submit.performClick();
		assertTrue(AppDriver.waitFor(() -> "价格错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
		article(1019).put("price", 35.8);

		// A copy is kept before clearing so that the same address objects can be put back.
		List<Object> addresses = new ArrayList<Object>(MallServer.data().getJSONArray("addresses"));
		MallServer.data().getJSONArray("addresses").clear();
		submit.performClick();
		assertTrue(AppDriver.waitFor(() -> "收货地址不存在，请重新选择".equals(ShadowToast.getTextOfLatestToast()), 5000));
		MallServer.data().getJSONArray("addresses").addAll(addresses);

		// Without the coupon the order reaches free freight; the activity ends meanwhile: retry reloads the preview.
		choose(check, R.id.check_order_coupon_item, 0);
		// The preview had shown free freight; turning the activity off on the server makes the
		// submit answer with the ended-activity alert.
		MallServer.data().getJSONObject("freeFreight").put("on", false);
		submit.performClick();
		assertTrue(AppDriver.waitFor(() -> alert().isShowing() && message(alert()).equals("您参加免邮活动活动已结束"), 5000));
		// Confirming that alert reloads the preview, which now charges shipping.
		confirm(alert());
		loaded(check);
		assertEquals("快递 ￥10.00", text(check, R.id.check_order_ship_content));

		// A coupon gone from the server is dropped from the choice.
		MallServer.data().getJSONArray("coupons").remove(0);
		submit.performClick();
		assertTrue(AppDriver.waitFor(() -> "您选择的优惠券不存在".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertTrue(check.checkoutData.getCoupons().isEmpty());

		// Stock: an alert naming the product, which closes checkout.
		article(1019).put("count", 2);
		submit.performClick();
		assertTrue(AppDriver.waitFor(() -> message(alert()).equals("百草味 芒果干 ，库存不足 "), 5000));
		confirm(alert());
		assertTrue(check.isFinishing());
		// The refused order leaves the cart line in place.
		assertEquals(1, CartService.getCartList().size());
	}

	@Test
	public void theOlderCheckoutOpensWithTheSameExtrasAndSubmits() {
		MainActivity main = AppDriver.launchLoggedIn();
		add(1004, 100401, "联想 小新Pro14", 4999, 1, true);
		BetaCheckActivity check = betaCheckout(main, 1004);

		assertEquals("网上支付 (支付宝)", text(check, R.id.check_order_pay_content));
		assertEquals("快递 ￥10.00", text(check, R.id.check_order_ship_content));
		// This checkout charges 10 shipping and applies no coupon: 4999 + 10 = 5,009.00.
		assertEquals("￥5,009.00", text(check, R.id.check_order_anount));
		check.findViewById(R.id.check_order_submit).performClick();
		assertTrue(AppDriver.waitFor(() -> check.isFinishing(), 5000));
		SuccessActivity success = AppDriver.next(check);
		assertEquals("5,009.00", text(success, R.id.order_amount));
		assertEquals("支付宝", text(success, R.id.order_pay));
		assertEquals(View.VISIBLE, success.findViewById(R.id.online_pay_btn).getVisibility());
		assertTrue(AppDriver.waitFor(() -> CartService.getCartList().isEmpty(), 3000));
		success.findViewById(R.id.head_right_btn).performClick();
		// An order paid online opens order type 0 from the success page.
		assertEquals(0, shadowOf(success).getNextStartedActivity().getIntExtra("order_type", -1));
	}

	@Test
	public void theOlderCheckoutStaysWhenTheInvoiceScreenClosesWithoutAResult() {
		MainActivity main = AppDriver.launchLoggedIn();
		add(1004, 100401, "联想 小新Pro14", 4999, 1, true);
		BetaCheckActivity check = betaCheckout(main, 1004);

		// The invoice screen is finished without a result (no data).
		check.findViewById(R.id.check_order_invoice_item_default).performClick();
		// Finishing without `setResult` hands back a cancelled code and a null intent.
		result(check, Activity::finish);
		assertFalse(check.isFinishing());
		assertEquals(View.VISIBLE, check.findViewById(R.id.check_order_invoice_item_default).getVisibility());
	}
}
