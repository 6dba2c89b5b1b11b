/*
 * Robolectric tests that drive the member tab of MainActivity and the screens it opens, against
 * the in-process MallServer, whose data the tests read and edit directly through
 * MallServer.data(). Most tests first log in as the demo account with demo(), which types into the
 * login form through fill() and waits for the member view. Outcomes are checked through the latest
 * toast, which view is visible, the extras of started intents, and the server's data afterwards.
 * newProcess() clears the login held in memory while the preferences stay, so a test can check
 * what the next start restores.
 */
package com.veldania.flymall.activity;

import static com.veldania.flymall.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veldania.flymall.AppContext;
import com.veldania.flymall.AppDriver;
import com.veldania.flymall.PrefsHelper;
import com.veldania.flymall.db.CartService;
import com.veldania.flymall.db.FavoriteService;
import com.veldania.flymall.entity.CartItem;
import com.veldania.flymall.model.Bulletin;
import com.veldania.flymall.model.UserInfo;
import com.veldania.flymall.server.MallServer;
import com.veldania.flymall237.R;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The member centre: login, register, logout, the badges, password, favourites, comments and bulletins.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberCentreTest {
	/**
	 * User id of the demo account. It is used as the owner id for server favourites and for the
	 * cart once a guest's lines move over at login.
	 */
	private static final long DEMO = 10001;

	@Rule
	public final TestRule app = AppDriver.fixture();

	/**
	 * What a new process starts with: the tab and the login held in memory are gone, the preferences stay. No call
	 * of the app drops the login from memory only, hence the fields are set directly.
	 */
	private static void newProcess() {
		AppContext.currentTab = 0;
		// Pairs of a private AppContext field name and the value to put in it. The loop steps by
		// two, so each even index is a name and the next index is its value.
		Object[] empty = { "loggedIn", false, "userId", 0L, "sessionId", "" };
		try {
			for (int i = 0; i < empty.length; i += 2) {
				Field f = AppContext.class.getDeclaredField((String) empty[i]);
				f.setAccessible(true);
				f.set(AppContext.getInstance(), empty[i + 1]);
			}
		} catch (ReflectiveOperationException e) {
			// A renamed or missing field fails the test at once rather than leaving the old login
			// in memory.
			throw new IllegalStateException(e);
		}
	}

	private static MainActivity memberTab() {
		return AppDriver.launchOnTab(R.id.main_footbar_member);
	}

	/** Leaves the member tab and comes back, which refreshes it. */
	private static void backToMemberTab(MainActivity main) {
		main.findViewById(R.id.main_footbar_home).performClick();
		main.findViewById(R.id.main_footbar_member).performClick();
		AppDriver.settle(300);
	}

	private static MainActivity demo(boolean remember) {
		MainActivity main = memberTab();
		login(main, "demo@flymall.cn", "123456", remember);
		// The login answer arrives asynchronously, so the member view is polled for up to 5000 ms
		// instead of being checked once.
		assertTrue(AppDriver.waitFor(() -> shown(main, R.id.member), 5000));
		return main;
	}

	/**
	 * Adds a cart line with no user set. The tests read these lines back as user 0's cart, which
	 * is the guest cart.
	 */
	private static void guestCartLine(int num) {
		CartItem line = new CartItem();
		line.setGd_id(1001);
		line.setArticle_id(1);
		line.setNum(num);
		CartService.addCart(line);
	}

	private static boolean shown(MainActivity main, int id) {
		return main.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** The toast shown since the last action, once it shows. */
	private static String toast() {
		// The waitFor result is ignored. If no toast shows, this returns null and the caller's
		// assertEquals fails on it.
		AppDriver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Types the values into the fields (extra values are left out), then presses the button. */
	private static void fill(Activity a, int button, int[] fields, String... values) {
		// The loop runs over fields, so an extra trailing value is ignored. The test rows rely on
		// this by carrying their expected message as the last value; fewer values than fields
		// would throw.
		for (int i = 0; i < fields.length; i++)
			((EditText) a.findViewById(fields[i])).setText(values[i]);
		// Without the reset, toast() could return a toast from an earlier click, because it only
		// waits for any latest toast to exist.
		ShadowToast.reset();
		a.findViewById(button).performClick();
		AppDriver.settle(300);
	}

	private static void login(MainActivity main, String user, String password, boolean remember) {
		((CheckBox) main.findViewById(R.id.et_login_auto)).setChecked(remember);
		fill(main, R.id.head_login_btn, new int[] { R.id.et_login_username, R.id.et_login_pwd }, user, password);
	}

	private static String badge(MainActivity main, int id) {
		TextView v = (TextView) main.findViewById(id);
		// A hidden badge reads as "", so a count the app does not show compares equal to an empty
		// string.
		return v.getVisibility() == View.VISIBLE ? v.getText().toString() : "";
	}

	private static long demoFavourites() {
		// Counts the demo's favourites straight from the server's data, independent of what the
		// app displays.
		return MallServer.data().getJSONArray("favorites").stream().filter(f -> ((JSONObject) f).getLongValue("user_id") == DEMO).count();
	}

	@Test
	public void loginMovesTheGuestCartAndFavouritesAndShowsTheMemberCentreWithItsBadges() {
		guestCartLine(2);
		FavoriteService.ensureFavoriteId(1005);

		// With remember set, the login is stored so that the restart below can restore it.
		MainActivity main = demo(true);
		assertEquals("登录成功", toast());
		assertFalse(shown(main, R.id.login));
		assertEquals("演示用户", text(main, R.id.user_name));
		// Unpaid orders, unread bulletins, goods awaiting a comment.
		assertTrue(AppDriver.waitFor(() -> (badge(main, R.id.user_unpay_order_num_textview) + "/" + badge(main, R.id.user_bulletin_num_textview)
				+ "/" + badge(main, R.id.user_comment_num_textview)).equals("2/12/3"), 5000));

		// Moving the guest's line leaves user 0 with no cart, and the demo's line keeps the guest
		// quantity of 2.
		assertTrue(CartService.getCartByUser(0).isEmpty());
		assertEquals(2, CartService.getCartByUser(DEMO).get(0).getNum());
		// The guest favourite is uploaded to the server and then removed locally; both happen
		// asynchronously, hence the waits.
		assertTrue(AppDriver.waitFor(() -> demoFavourites() == 3, 5000));
		assertTrue(AppDriver.waitFor(() -> FavoriteService.getFavorites().isEmpty(), 5000));

		// The remembered login is restored on the next start.
		newProcess();
		// After newProcess() nothing is in memory, so being logged in here can only come from the
		// remembered login in the preferences.
		MainActivity again = memberTab();
		AppDriver.settle(1000);
		assertTrue(AppContext.getInstance().isLoggedIn());
		assertTrue(shown(again, R.id.member));
		assertEquals("演示用户", text(again, R.id.user_name));
	}

	@Test
	public void guestFavouritesTheServerDidNotTakeStayOnThePhone() {
		FavoriteService.ensureFavoriteId(1005);
		MainActivity main = memberTab();
		// The login's answer came just before the server went: uploading the favourites fails.
		MallServer.stop();
		main.memberView.userInfo.setUsername("demo@flymall.cn");
		// checkLoginSuccess is called with a hand-built UserInfo, as if the login answer had
		// already arrived. The guest favourite stays on the phone because its upload failed.
		main.memberView.checkLoginSuccess(new JSONObject().fluentPut("uid", DEMO).fluentPut("uname", "演示用户")
				.fluentPut("session", "s").fluentPut("level", "1").fluentPut("point", "0").toJavaObject(UserInfo.class));
		AppDriver.settle(500);
		assertEquals(1, FavoriteService.getFavorites().size());
	}

	@Test
	public void loginNeedsBothFieldsAndEachRefusalHasItsMessage() {
		MainActivity main = memberTab();
		// Each row holds a username, a password and the expected toast. Every refusal must leave
		// the login form shown and nobody logged in.
		String[][] cases = { { "", "", "请输入用户名和密码" }, { "", "123456", "请输入用户名" }, { "demo@flymall.cn", "", "请输入密码" },
				{ "nobody@flymall.cn", "123456", "账号不存在" }, { "demo@flymall.cn", "654321", "密码错误" },
				{ "locked@flymall.cn", "123456", "账号状态异常" } };
		for (String[] c : cases) {
			login(main, c[0], c[1], true);
			assertEquals(c[2], toast());
			assertTrue(shown(main, R.id.login));
			assertFalse(AppContext.getInstance().isLoggedIn());
		}

		// A remembered session the server no longer knows (it restarted) is dropped at the next start.
		login(main, "demo@flymall.cn", "123456", true);
		assertTrue(AppDriver.waitFor(() -> shown(main, R.id.member), 5000));
		// Restarting the servers gives them fresh state, so the session stored by the remembered
		// login is no longer known.
		AppDriver.stopServers();
		AppDriver.startServers();
		newProcess();
		MainActivity again = memberTab();
		assertTrue(AppDriver.waitFor(() -> !AppContext.getInstance().isLoggedIn(), 5000));
		// The tab is left and re-entered so it redraws with the login form once the session has
		// been dropped.
		backToMemberTab(again);
		assertTrue(shown(again, R.id.login));
	}

	@Test
	public void registerChecksTheFormThenLogsTheNewMemberIn() {
		MainActivity main = memberTab();
		main.findViewById(R.id.rl_user_register).performClick();
		assertTrue(shown(main, R.id.register));
		// Each row holds an email, a password, a confirmation and the expected toast. 54 a's plus
		// "@flymall.cn" (11 characters) make 65, one over the limit of 64. A password of one space
		// is refused as empty, and 33 digits is one past the 32-character limit.
		String[][] cases = { { "", "1", "1", "邮箱不能为空" }, { "new.flymall.cn", "1", "1", "邮箱格式不正确" },
				{ "a".repeat(54) + "@flymall.cn", "1", "1", "邮箱长度不能超过64个字符" }, { "new@flymall.cn", " ", "", "密码不能为空" },
				{ "new@flymall.cn", "1".repeat(33), "", "密码长度为1到32个字符" },
				{ "new@flymall.cn", "abc", "", "两次输入的密码不一致" }, { "new@flymall.cn", "abc", "abd", "两次输入的密码不一致" },
				{ "demo@flymall.cn", "abc", "abc", "该邮箱已被注册" } };
		int[] fields = { R.id.et_reg_username, R.id.et_reg_pwd1, R.id.et_reg_pwd2 };
		for (String[] c : cases) {
			fill(main, R.id.btn_register, fields, c);
			assertEquals(c[3], toast());
			assertTrue(shown(main, R.id.register));
		}

		// The surrounding spaces are trimmed before use. The name shown is the part before the @,
		// and the new account becomes the third entry in the server's users array.
		fill(main, R.id.btn_register, fields, " new@flymall.cn ", "abc", "abc");
		assertTrue(AppDriver.waitFor(() -> shown(main, R.id.member), 5000));
		assertEquals("new", text(main, R.id.user_name));
		assertEquals("new@flymall.cn", MallServer.data().getJSONArray("users").getJSONObject(2).getString("username"));
	}

	@Test
	public void logoutShowsTheLoginFormAndIsKeptOverTheNextStart() {
		MainActivity main = demo(true);
		main.findViewById(R.id.head_logout_btn).performClick();
		assertTrue(shown(main, R.id.login));
		// Logging out keeps the username in the login form but empties the password field.
		assertEquals("demo@flymall.cn", text(main, R.id.et_login_username));
		assertEquals("", text(main, R.id.et_login_pwd));

		// The login had been remembered, yet after a restart nobody is logged in, so logging out
		// must also clear the stored login.
		newProcess();
		MainActivity again = memberTab();
		assertFalse(AppContext.getInstance().isLoggedIn());
		assertTrue(shown(again, R.id.login));
	}

	@Test
	public void theOrderAndAddressRowsOpenTheirScreens() {
		MainActivity main = demo(false);
		int[] rows = { R.id.user_unpay_order_tablerow, R.id.user_all_order_tablerow, R.id.user_address_tablerow };
		Class<?>[] screens = { OrderListActivity.class, OrderListActivity.class, AddressListActivity.class };
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			Intent next = AppDriver.startedIntent();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			// The two order rows pass order_type 0 (unpaid) and 1 (all). The address screen gets
			// no such extra, so reading it falls back to -1.
			assertEquals(i < 2 ? i : -1, next.getIntExtra("order_type", -1));
		}
	}

	@Test
	public void loginResumesAPendingCheckoutOrQuestion() {
		// As the cart's checkout leaves them for a guest.
		guestCartLine(1);
		MainActivity main = memberTab();
		// These static fields stand for a checkout left waiting while a guest was asked to log in.
		LoginMemberPage.pendingAutoCheckout = true;
		LoginMemberPage.pendingCartIds = Arrays.asList(String.valueOf(CartService.getCartByUser(0).get(0).getCart_id()));
		login(main, "demo@flymall.cn", "123456", false);
		Intent check = AppDriver.startedIntent();
		assertEquals(CheckActivity.class.getName(), check.getComponent().getClassName());
		// The cart id is read again from the demo's cart because the guest line has moved to that
		// user by now.
		assertEquals(Arrays.asList(String.valueOf(CartService.getCartByUser(DEMO).get(0).getCart_id())),
				check.getSerializableExtra("cartIds"));

		main.findViewById(R.id.head_logout_btn).performClick();
		LoginMemberPage.pendingAutoCheckout = false;
		// A waiting buy-now of product 1003 is resumed by opening its product page. The flag is
		// cleared once used, so a later login does not reopen the page.
		LoginMemberPage.pendingBuyNow = true;
		LoginMemberPage.pendingProductId = 1003;
		login(main, "demo@flymall.cn", "123456", false);
		Intent product = AppDriver.startedIntent();
		assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
		assertEquals(1003, product.getLongExtra("gd_id", 0));
		assertEquals(5, ProductActivity.entryMode);
		assertFalse(LoginMemberPage.pendingBuyNow);
	}

	@Test
	public void changingThePasswordChecksTheFieldsShowsTheServersMessageAndCloses() {
		MainActivity main = demo(false);
		main.findViewById(R.id.user_password_tablerow).performClick();
		ModifyPasswordActivity screen = AppDriver.next(main);
		// Each row holds the old, new and confirm passwords and the expected toast. A refused form
		// must keep the screen open.
		String[][] cases = { { "123456", "", "abc", "输入不能为空" }, { "123456", "abc", "abd", "新密码与确认密码不一致" },
				{ "111111", "abc", "abc", "原密码错误" } };
		int[] fields = { R.id.user_old_password_editText, R.id.user_new_password_editText, R.id.user_confirm_password_editText };
		for (String[] c : cases) {
			fill(screen, R.id.head_right_btn_password, fields, c);
			assertEquals(c[3], toast());
			assertFalse(screen.isFinishing());
		}
		fill(screen, R.id.head_right_btn_password, fields, "123456", "abc", "abc");
		assertTrue(AppDriver.waitFor(screen::isFinishing, 5000));
		assertEquals("密码修改成功", toast());
		// The first entry in the server's users array is the demo account, whose password was
		// 123456 before this change.
		assertEquals("abc", MallServer.data().getJSONArray("users").getJSONObject(0).getString("password"));
	}

	/** A finger drags the list towards its end until its last row shows, then once more. */
	private static void dragToEnd(ListView list) {
		// The loop is capped at 10 drags so a list that never reaches its end cannot spin forever.
		// The extra drag after the last row shows is what asks for the next page.
		for (int i = 0; i < 10 && list.getLastVisiblePosition() < list.getCount() - 1; i++)
			AppDriver.dragUp(list);
		AppDriver.dragUp(list);
	}

	/** The product page the row opens: its star removes the favourite, then the user comes back. */
	private static void unfavouriteOnTheProductPage(UserFavoriteListActivity list, int row) {
		ListView view = list.listView;
		// Header views come before data rows in ListView positions, so the data row index is
		// shifted by the number of headers.
		int position = row + view.getHeaderViewsCount();
		View item = view.getAdapter().getView(position, null, view);
		view.performItemClick(item, position, 0);
		// The list is paused while the product page covers it, and resumed afterwards, as happens
		// in the app.
		AppDriver.controller(list).pause();
		ProductActivity product = AppDriver.next(list);
		assertTrue(AppDriver.waitFor(() -> product.favoriteButton != null && product.favoriteButton.hasOnClickListeners(), 5000));
		product.favoriteButton.performClick();
		// The page is finished only after the favourite request has ended.
		assertTrue(AppDriver.waitFor(() -> !ProductActivity.favoriteInFlight, 5000));
		product.finish();
		AppDriver.controller(list).resume();
		AppDriver.settle(500);
	}

	@Test
	public void favouritesPageOpenTheirProductAndDropOneRemovedThere() {
		JSONArray all = MallServer.data().getJSONArray("favorites");
		// Adds 11 demo favourites for goods 1004 to 1014, each created later than the one before.
		// Together with the demo's existing favourites this makes 13: a first page of 10 and then
		// 3 more.
		for (int i = 0; i < 11; i++)
			all.add(new JSONObject().fluentPut("favorite_id", 100 + i).fluentPut("user_id", DEMO).fluentPut("gd_id", 1004 + i)
					.fluentPut("create_time", "2024-06-" + (10 + i) + " 08:00:00"));
		MainActivity main = demo(false);
		main.findViewById(R.id.user_favorite_tablerow).performClick();
		UserFavoriteListActivity list = AppDriver.next(main);
		assertTrue(AppDriver.waitFor(() -> list.favorites.size() == 10, 5000));
		assertEquals("加载更多", list.footerText.getText().toString());
		dragToEnd(list.listView);
		assertTrue(AppDriver.waitFor(() -> list.favorites.size() == 13, 5000));
		assertEquals("已加载全部", list.footerText.getText().toString());

		// The newest favourite (1014) is removed on its product page: it leaves the list and the marker is used up.
		assertEquals(1014, list.favorites.get(0).getGd_id());
		unfavouriteOnTheProductPage(list, 0);
		assertEquals(12, list.favorites.size());
		assertEquals(1013, list.favorites.get(0).getGd_id());
		assertEquals(12, demoFavourites());
		// Returning to the list consumed the pending favourite id, which is back to 0.
		assertEquals(0, AppContext.getInstance().getPendingFavoriteId());
	}

	@Test
	public void theOnlyFavouriteRemovedOnItsProductPageLeavesAnEmptyList() {
		// Removing the second server favourite leaves the demo account with a single favourite.
		MallServer.data().getJSONArray("favorites").remove(1);
		MainActivity main = demo(false);
		main.findViewById(R.id.user_favorite_tablerow).performClick();
		UserFavoriteListActivity list = AppDriver.next(main);
		assertTrue(AppDriver.waitFor(() -> list.favorites.size() == 1, 5000));
		unfavouriteOnTheProductPage(list, 0);
		assertTrue(AppDriver.waitFor(() -> "暂无数据".equals(list.footerText.getText().toString()), 5000));
		assertTrue(list.favorites.isEmpty());
		assertEquals(0, AppContext.getInstance().getPendingFavoriteId());
	}

	private static void comment(CommentAddActivity screen, String title, float rating, String content) {
		((RatingBar) screen.findViewById(R.id.comment_add_level)).setRating(rating);
		fill(screen, R.id.comment_save_btn, new int[] { R.id.comment_add_title, R.id.comment_add_content }, title, content);
	}

	private static CommentAddActivity commentFirst(CommentListActivity list) {
		// Builds the view for the first data row, skipping the headers, to reach its comment
		// button.
		View row = list.listView.getAdapter().getView(list.listView.getHeaderViewsCount(), null, list.listView);
		row.findViewById(R.id.comment_add_btn).performClick();
		AppDriver.controller(list).pause();
		return AppDriver.next(list);
	}

	@Test
	public void goodsAwaitingACommentAreCommentedAfterTheFormIsChecked() {
		MainActivity main = demo(false);
		main.findViewById(R.id.user_comment_tablerow).performClick();
		CommentListActivity list = AppDriver.next(main);
		assertTrue(AppDriver.waitFor(() -> list.comments.size() == 3, 5000));
		// A row's id is the goods id, as the comment screen's goodsId shows.
		long gdId = list.comments.get(0).getId();

		// The server's refusal is shown (a title over 100 characters), and the screen closes.
		CommentAddActivity screen = commentFirst(list);
		assertEquals(gdId, screen.goodsId);
		// 101 characters are one past the server's limit of 100. Even on this refusal the screen
		// shows the message and then closes.
		comment(screen, "好".repeat(101), 4, "物流很快，包装完好。");
		assertEquals("评论失败！评论标题长度为1-100", toast());
		assertTrue(screen.isFinishing());
		AppDriver.controller(list).resume();
		AppDriver.settle(500);

		screen = commentFirst(list);
		// Each row holds a title, a rating, the content and the expected toast. "很好" is 2
		// characters, under the 5 that the content needs.
		String[][] cases = { { "", "4", "物流很快，包装完好。", "请填写评论标题！" }, { "不错", "0", "物流很快，包装完好。", "请选择评分等级！" },
				{ "不错", "4", "很好", "评论内容长度为5-200！" } };
		for (String[] c : cases) {
			comment(screen, c[0], Float.parseFloat(c[1]), c[2]);
			assertEquals(c[3], toast());
			assertFalse(screen.isFinishing());
		}
		comment(screen, "不错", 4, "物流很快，包装完好。");
		assertEquals("评论成功！", toast());
		assertTrue(screen.isFinishing());
		JSONArray reviews = MallServer.data().getJSONArray("reviews");
		JSONObject review = reviews.getJSONObject(reviews.size() - 1);
		assertEquals(gdId, review.getLongValue("gd_id"));
		assertEquals("4", review.getString("level"));

		AppDriver.controller(list).resume();
		// On resume the list loads again, and the commented goods drops out: 3 becomes 2.
		assertTrue(AppDriver.waitFor(() -> list.comments.size() == 2, 5000));
		backToMemberTab(main);
		assertTrue(AppDriver.waitFor(() -> "2".equals(badge(main, R.id.user_comment_num_textview)), 5000));
	}

	@Test
	public void theCommentListPagesOnAndStartsAgainWhenShownAgain() {
		// Nine more goods in the demo's first order: twelve await a comment, on two pages.
		JSONArray items = MallServer.data().getJSONArray("orders").getJSONObject(0).getJSONArray("items");
		for (int gdId = 1002; gdId <= 1010; gdId++)
			items.add(new JSONObject().fluentPut("gdid", gdId).fluentPut("artid", gdId * 100).fluentPut("num", 1).fluentPut("item_price", 99));
		MainActivity main = demo(false);
		main.findViewById(R.id.user_comment_tablerow).performClick();
		CommentListActivity list = AppDriver.next(main);
		for (int pass = 0; pass < 2; pass++) {
			assertTrue(AppDriver.waitFor(() -> list.comments.size() == 10, 5000));
			dragToEnd(list.listView);
			assertTrue(AppDriver.waitFor(() -> list.comments.size() == 12, 5000));
			// Pausing and resuming reloads from the first page, so each pass starts again at 10.
			AppDriver.controller(list).pause().resume();
		}
		assertTrue(AppDriver.waitFor(() -> list.comments.size() == 10, 5000));
		// A null page ends the paging as an empty one does.
		list.getCommentListSuccess(null);
		assertEquals(10, list.comments.size());
	}

	/** Opens the bulletin list from the member centre, with its first page of 10 loaded. */
	private static BulletinListActivity bulletins(MainActivity main) {
		main.findViewById(R.id.user_bulletin_tablerow).performClick();
		BulletinListActivity list = AppDriver.next(main);
		assertTrue(AppDriver.waitFor(() -> list.bulletinAdapter.getCount() == 10, 5000));
		return list;
	}

	@Test
	public void bulletinsPageMarkWhatIsNewSinceTheLastVisitAndResetTheBadge() {
		MainActivity main = demo(false);
		// Before the first visit, all 12 bulletins count as unread.
		assertTrue(AppDriver.waitFor(() -> "12".equals(badge(main, R.id.user_bulletin_num_textview)), 5000));
		BulletinListActivity list = bulletins(main);
		dragToEnd(list.bulletinList);
		// Time is moved past the two seconds that a load-more waits.
		AppDriver.advance(2000);
		assertTrue(AppDriver.waitFor(() -> list.bulletinAdapter.getCount() == 12, 5000));
		for (int i = 0; i < 12; i++)
			assertTrue(AppDriver.bulletinMarkedNew(list.bulletinList, i));
		list.findViewById(R.id.head_back_btn).performClick();
		assertTrue(list.isFinishing());

		// Back in the member centre: nothing unread, until a bulletin is published.
		backToMemberTab(main);
		// Visiting the list resets the unread count, so the badge is hidden.
		assertTrue(AppDriver.waitFor(() -> "".equals(badge(main, R.id.user_bulletin_num_textview)), 5000));
		AppDriver.publishBulletin("新会员福利");
		backToMemberTab(main);
		assertTrue(AppDriver.waitFor(() -> "1".equals(badge(main, R.id.user_bulletin_num_textview)), 5000));

		BulletinListActivity again = bulletins(main);
		assertEquals("新会员福利", ((Bulletin) again.bulletinAdapter.getItem(0)).getTitle());
		// Only the bulletin published after the last visit is marked; the next one is not.
		assertTrue(AppDriver.bulletinMarkedNew(again.bulletinList, 0));
		assertFalse(AppDriver.bulletinMarkedNew(again.bulletinList, 1));
	}

	@Test
	public void aFailedBulletinPageIsAskedForAgainAndLeavingDropsAWaitingOne() {
		MainActivity main = demo(false);
		BulletinListActivity list = bulletins(main);
		// With the server stopped, the next page fails and shows a toast.
		MallServer.stop();
		ShadowToast.reset();
		dragToEnd(list.bulletinList);
		AppDriver.advance(2000);
		assertEquals("加载失败，请重试", toast());
		MallServer.start();
		// The failed page is asked for again by the next drag, and brings the list to 12.
		dragToEnd(list.bulletinList);
		AppDriver.advance(2000);
		assertTrue(AppDriver.waitFor(() -> list.bulletinAdapter.getCount() == 12, 5000));

		// Back within the two seconds a load-more waits: the closed screen asks for nothing.
		dragToEnd(list.bulletinList);
		list.findViewById(R.id.head_back_btn).performClick();
		// The screen is destroyed before the waiting load-more fires. Once the time passes, no
		// loading dialog has opened.
		AppDriver.controller(list).pause().stop().destroy();
		AppDriver.advance(2000);
		assertFalse(list.loadingDialog.isShowing());
	}

	@Test
	public void aStoredStartTimeInAnotherFormLeavesTheBulletinsUnmarked() {
		MainActivity main = demo(false);
		// The start time is stored per user under this key. A date-only value in place of the
		// app's usual form leaves no bulletin marked as new.
		PrefsHelper.getInstance(main).setProperty("startTimeBulletin_" + DEMO, "2024-06-01");
		BulletinListActivity list = bulletins(main);
		assertFalse(AppDriver.bulletinMarkedNew(list.bulletinList, 0));
	}
}
