package com.veldania.flymall.activity;

import static com.veldania.flymall.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.veldania.flymall.AppContext;
import com.veldania.flymall.AppDriver;
import com.veldania.flymall.adapter.UserOrderAdapter;
import com.veldania.flymall.model.OrderPayment;
import com.veldania.flymall.model.Shipment;
import com.veldania.flymall.server.MallServer;
import com.veldania.flymall237.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Orders: the unpaid and all-order lists with their tabs, the order detail, express tracking, and the
 * ship button on reused rows. The seed account has orders 1 (shipped, tracked), 2 (shipped, carrier link only),
 * 3 (unpaid, Alipay, coupon) and 4 (unpaid, UnionPay), all older than a month.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
	/**
	 * Serials of seed orders 1 to 4. Each has 17 digits: a 14-digit yyyyMMddHHmmss time and a
	 * three-digit suffix, the same shape the checkout order below is given.
	 */
	static final String SN1 = "20240512103015001", SN2 = "20240603152233002", SN3 = "20240620091500003", SN4 = "20240621140800004";

	@Rule
	public final TestRule app = AppDriver.fixture();

	/** Taps a member-centre row and waits for the order list it opens to show its rows. */
	static OrderListActivity openList(MainActivity main, int row) {
		main.findViewById(row).performClick();
		OrderListActivity list = AppDriver.next(main);
		// Rows load asynchronously, so an empty adapter means not yet loaded. A list that never
		// fills fails the test after five seconds.
		assertTrue(AppDriver.waitFor(() -> !sns(list).isEmpty(), 5000));
		return list;
	}

	/**
	 * Both lists are OrderListActivity with different layouts. The unpaid list's id is tried
	 * first, then the all-order id.
	 */
	static ListView listView(OrderListActivity list) {
		ListView lv = (ListView) list.findViewById(R.id.user_unpay_order_listview);
		return lv != null ? lv : (ListView) list.findViewById(R.id.user_all_order_listview);
	}

	/** The serial numbers of the orders the list holds, in order. */
	static List<String> sns(OrderListActivity list) {
		List<String> out = new ArrayList<String>();
		for (Shipment s : ((UserOrderAdapter) listView(list).getAdapter()).getOrders())
			out.add(String.valueOf(s.getSn()));
		return out;
	}

	/** The row a user sees for a position, after scrolling it into view. */
	static View row(OrderListActivity list, int position) {
		ListView lv = listView(list);
		lv.setSelection(position);
		AppDriver.advance(100);
		// getChildAt counts only attached rows, so the position is made relative to the first
		// visible one. For example, position 3 with row 1 at the top is child 2.
		return lv.getChildAt(position - lv.getFirstVisiblePosition());
	}

	@Test
	public void unpaidAndAllOrdersFromTheMemberCentreAndAfterCheckout() {
		// An order placed today, as the checkout stores it: unpaid, online.
		String sn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "005";
		// Order 3 (index 2) serves as the template because it is unpaid and online. The serial is
		// 14 time digits plus 005, so it has 17 digits like the seed serials and, being dated now,
		// sorts ahead of them.
		JSONObject placed = (JSONObject) MallServer.data().getJSONArray("orders").getJSONObject(2).clone();
		placed.fluentPut("id", 5).fluentPut("sn", sn).put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		MallServer.data().getJSONArray("orders").add(placed);
		MainActivity main = AppDriver.launchLoggedIn();

		OrderListActivity unpaid = openList(main, R.id.user_unpay_order_tablerow);
		// Newest first, and only unpaid orders, so shipped orders 1 and 2 are absent.
		assertEquals(Arrays.asList(sn, SN4, SN3), sns(unpaid));
		List<String> shown = texts(unpaid);
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("待付款订单", SN4, "2024-06-21 14:08:00", "399.00", "快递0.00", "共1件商品", "去支付")));

		OrderListActivity all = openList(main, R.id.user_all_order_tablerow);
		assertEquals(Arrays.asList(sn, SN4, SN3, SN2, SN1), sns(all));
		assertTrue(texts(all).containsAll(Arrays.asList("全部订单", "历史订单")));
		// Only the unpaid list offers the pay button.
		assertFalse(texts(all).contains("去支付"));
		// The history tab asks for the orders from before the last month; the all tab for every order again.
		all.findViewById(R.id.order_all_before).performClick();
		// The placed order is from today, so the history tab drops it and keeps the four seed
		// orders.
		assertTrue(AppDriver.waitFor(() -> sns(all).equals(Arrays.asList(SN4, SN3, SN2, SN1)), 5000));
		all.findViewById(R.id.order_all_after).performClick();
		assertTrue(AppDriver.waitFor(() -> sns(all).size() == 5, 5000));

		// After checkout: the success screen's button opens the unpaid list while the order can still be paid.
		OrderPayment result = new OrderPayment();
		// The amount is order 3's total, which the placed copy carries.
		result.setSn(sn);
		result.setAmount(129.9);
		result.setPayt("2");
		SuccessActivity success = AppDriver.start(SuccessActivity.class,
				new Intent(main, SuccessActivity.class).putExtra("orderResult", result));
		success.findViewById(R.id.head_right_btn).performClick();
		OrderListActivity afterCheckout = AppDriver.next(success);
		assertTrue(AppDriver.waitFor(() -> sns(afterCheckout).equals(Arrays.asList(sn, SN4, SN3)), 5000));
		afterCheckout.findViewById(R.id.head_back_btn).performClick();
		// Back from this list starts the main screen on tab 3, the member tab.
		assertEquals(MainActivity.class.getName(), shadowOf(afterCheckout).getNextStartedActivity().getComponent().getClassName());
		assertEquals(3, AppContext.currentTab);
	}

	@Test
	public void aRowOpensTheOrderDetailAndAnItemItsProduct() {
		MainActivity main = AppDriver.launchLoggedIn();
		OrderListActivity all = openList(main, R.id.user_all_order_tablerow);
		ListView lv = listView(all);
		// With no placed order the all list holds SN4, SN3, SN2, SN1. Position 3 is therefore
		// order 1, and position 1 below is order 3.
		lv.performItemClick(row(all, 3), 3, 3);
		OrderDetailActivity shipped = AppDriver.next(all);
		assertTrue(AppDriver.waitFor(() -> texts(shipped).contains(SN1), 5000));
		List<String> shown = texts(shipped);
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("订单详情", "￥321.00", "(快递：￥0.00 满99.00免邮)", "2024-05-12 10:30:15",
				"张三", "文三路478号华星时代广场A座1201室", "个人", "食品", "三只松鼠 每日坚果大礼包 1.5kg", "￥138.0", "2", "立顿 黄牌精选红茶 100包")));
		assertFalse(shown.contains("去支付"));
		ListView items = (ListView) shipped.findViewById(R.id.order_detail_list);
		// Child 1 of the item list is an item of product 1021; tapping it opens that product by
		// gd_id.
		items.getChildAt(1).performClick();
		Intent product = shadowOf(shipped).getNextStartedActivity();
		assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
		assertEquals(1021, product.getLongExtra("gd_id", 0));

		// An unpaid order with a coupon shows the pay button and the coupon's rule.
		lv.performItemClick(row(all, 1), 1, 1);
		OrderDetailActivity unpaid = AppDriver.next(all);
		assertTrue(AppDriver.waitFor(() -> texts(unpaid).contains(SN3), 5000));
		assertTrue(texts(unpaid).toString(), texts(unpaid).containsAll(Arrays.asList("去支付", "￥129.90", "(快递：￥10.00)", "￥10.00(满￥99.00使用)")));
	}

	@Test
	public void anOrderDetailThatCannotBeReadSaysSo() {
		// A non-numeric address id makes the detail reply fail to parse, which is reported as a
		// toast.
		MallServer.data().getJSONArray("orders").getJSONObject(0).getJSONObject("address").put("id", "无");
		MainActivity main = AppDriver.launchLoggedIn();
		AppDriver.start(OrderDetailActivity.class, new Intent(main, OrderDetailActivity.class).putExtra("order_id", 1L));
		assertTrue(AppDriver.waitFor(() -> "数据解析失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
	}

	@Test
	public void theShipButtonOpensTheTimelineTheCarrierLinkOrTheEmptyMessage() {
		MainActivity main = AppDriver.launchLoggedIn();
		OrderListActivity all = openList(main, R.id.user_all_order_tablerow);

		// Position 3 is order 1, which has a full timeline.
		row(all, 3).findViewById(R.id.order_ship_btn).performClick();
		ExpressInfoActivity timeline = AppDriver.next(all);
		assertTrue(AppDriver.waitFor(() -> texts(timeline).contains("已签收，签收人：本人"), 5000));
		// The adapter holds five entries, so the four tracking events are its count less one.
		assertEquals(4, ((ListView) timeline.findViewById(R.id.express_info_listView)).getAdapter().getCount() - 1);
		assertTrue(texts(timeline).containsAll(Arrays.asList("顺丰速运已收取快件", "2024-05-12 18:05:00", "顺丰速运", "SF1024051210301")));

		// Order 2 has only a carrier and a number. Its page shows a link whose URL carries the
		// carrier code in lower case and the number as query parameters.
		View shippedRow = row(all, 2);
		shippedRow.findViewById(R.id.order_ship_btn).performClick();
		ExpressInfoActivity link = AppDriver.next(all);
		assertTrue(AppDriver.waitFor(() -> texts(link).contains("点击查看物流详情"), 5000));
		assertTrue(texts(link).containsAll(Arrays.asList("EMS", "EA123456789CN")));
		URLSpan[] urls = ((Spanned) ((TextView) link.findViewById(R.id.express_info_autolink)).getText()).getSpans(0, 100, URLSpan.class);
		assertEquals("http://www.kuaidi100.com/chaxun?com=ems&nu=EA123456789CN", urls[0].getURL());

		// Tracking withdrawn on the server since the list loaded: the page says there is none.
		MallServer.data().getJSONArray("orders").getJSONObject(1).remove("express");
		// The same row is tapped again. Each tap fetches tracking anew rather than using what the
		// list loaded.
		shippedRow.findViewById(R.id.order_ship_btn).performClick();
		ExpressInfoActivity none = AppDriver.next(all);
		assertTrue(AppDriver.waitFor(() -> texts(none).contains("暂无物流信息"), 5000));
	}

	@Test
	public void aReusedRowHidesTheShipButtonOfTheOrderShownBefore() {
		MainActivity main = AppDriver.launchLoggedIn();
		OrderListActivity all = openList(main, R.id.user_all_order_tablerow);
		ListView lv = listView(all);
		// Built fresh for order 2, which has tracking, so its ship button shows.
		View reused = lv.getAdapter().getView(2, null, lv);
		assertEquals(View.VISIBLE, reused.findViewById(R.id.order_ship_btn).getVisibility());
		// The list hands the same row to an order without tracking (order 3).
		lv.getAdapter().getView(1, reused, lv);
		// A recycled row must reset the button instead of keeping the state of the order it showed
		// before.
		assertEquals(View.GONE, reused.findViewById(R.id.order_ship_btn).getVisibility());
	}
}
