package com.veldania.flymall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;

import com.alipay.android.app.AlixPayService;
import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;
import com.unionpay.upomp.lthj.util.PluginActivity;
import com.unionpay.upomp.lthj.util.PluginHelper;
import com.veldania.flymall.AppDriver;
import com.veldania.flymall.adapter.UserOrderAdapter;
import com.veldania.flymall.model.OrderPayment;
import com.veldania.flymall.model.Shipment;
import com.veldania.flymall.pay.PayRequester;
import com.veldania.flymall.server.MallServer;
import com.veldania.flymall237.R;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Paying an order: pay info status 1 goes to the Alipay service (declared in the manifest as the installed
 * Alipay app would be), status 6 to the UnionPay plugin; both stand-ins answer unpaid unless a test sets them paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
	static final ComponentName ALIPAY = new ComponentName("com.veldania.flymall237", AlixPayService.class.getName());

	@Rule
	public final TestRule app = AppDriver.fixture();

	@After
	public void unpaid() {
		AlixPayService.setPaid(false);
		PluginHelper.setPaid(false);
	}

	/** Waits for the UnionPay plugin the activity launched, runs it and hands its answer back; returns the request. */
	static String runPlugin(Activity from) {
		return runPlugin(from, () -> true);
	}

	/** As runPlugin(from), handing the answer back only once the app is ready (what it does meanwhile has run). */
	static String runPlugin(Activity from, BooleanSupplier ready) {
		assertTrue(AppDriver.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null
				&& PluginActivity.class.getName().equals(shadowOf(from).peekNextStartedActivity().getComponent().getClassName()), 5000));
		Activity plugin = AppDriver.next(from);
		assertTrue(AppDriver.waitFor(ready, 5000));
		shadowOf(from).receiveResult(plugin.getIntent(), shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
		return new String(plugin.getIntent().getByteArrayExtra("xml"), StandardCharsets.UTF_8);
	}

	/** A handler that adds each answer of a PayRequester (the trade result, or null on failure) to the list. */
	static Handler answersTo(List<Object> answers) {
		return new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				answers.add(msg.obj);
			}
		};
	}

	@Test
	public void alipayFromTheUnpaidListAnswersUnpaidThenPaidAndTheListReloads() {
		OrderListActivity list = OrderTest.openList(AppDriver.launchLoggedIn(), R.id.user_unpay_order_tablerow);
		UserOrderAdapter adapter = (UserOrderAdapter) OrderTest.listView(list).getAdapter();
		List<Shipment> loaded = adapter.getOrders();
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

		// Order 3 is paid through Alipay. The service is bound, answers cancelled and is let go: nothing changes.
		OrderTest.row(list, 1).findViewById(R.id.order_pay_btn).performClick();
		assertTrue(AppDriver.waitFor(() -> ShadowLog.getLogsForTag("alipay").size() == 1, 5000));
		assertEquals(1, app.getUnboundServiceConnections().size());
		assertSame(loaded, adapter.getOrders());

		AlixPayService.setPaid(true);
		OrderTest.row(list, 1).findViewById(R.id.order_pay_btn).performClick();
		assertTrue(AppDriver.waitFor(() -> adapter.getOrders() != loaded, 5000));
		assertEquals(2, ShadowLog.getLogsForTag("alipay").size());
	}

	@Test
	public void alipayFromTheCheckoutSuccessScreenHidesThePayButtonOncePaid() {
		MainActivity main = AppDriver.launchLoggedIn();
		OrderPayment result = new OrderPayment();
		result.setSn(OrderTest.SN3);
		result.setAmount(129.9);
		result.setPayt("2");
		SuccessActivity success = AppDriver.start(SuccessActivity.class,
				new Intent(main, SuccessActivity.class).putExtra("orderResult", result));
		AlixPayService.setPaid(true);
		success.payButton.performClick();
		assertTrue(AppDriver.waitFor(() -> success.payButton.getVisibility() == View.GONE, 5000));
	}

	@Test
	public void unionPayFromTheOrderDetailAnswersUnpaidThenPaidAndThePayButtonHides() {
		OrderListActivity list = OrderTest.openList(AppDriver.launchLoggedIn(), R.id.user_unpay_order_tablerow);
		OrderTest.listView(list).performItemClick(OrderTest.row(list, 0), 0, 0);
		OrderDetailActivity detail = AppDriver.next(list);
		assertTrue(AppDriver.waitFor(() -> detail.payButton.getVisibility() == View.VISIBLE, 5000));

		// Order 4 is paid through UnionPay: the plugin gets the signed request built from the pay info.
		detail.payButton.performClick();
		String request = runPlugin(detail);
		assertTrue(request, request.startsWith("<?xml version='1.0' encoding='UTF-8' ?><ralmelix  application='LanchPay.Req'"));
		assertTrue(request, request.contains("<merchantId>898330148160001</merchantId><merchantOrderId>" + OrderTest.SN4
				+ "</merchantOrderId><merchantOrderTime>20240621140800</merchantOrderTime><sign>"));
		AppDriver.settle(300);
		assertEquals("亲，很遗憾，您还没有支付成功哦！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, detail.payButton.getVisibility());

		// The pay info's reply also reloads the order (still unpaid on the server), which shows the button again;
		// the user pays in the plugin after that.
		PluginHelper.setPaid(true);
		detail.payButton.performClick();
		detail.payButton.setVisibility(View.GONE);
		runPlugin(detail, () -> detail.payButton.getVisibility() == View.VISIBLE);
		AppDriver.settle(300);
		assertEquals("支付成功，谢谢您的消费，亲！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, detail.payButton.getVisibility());
	}

	@Test
	public void payInfoOfAnotherStatusGivesTheMessage() {
		OrderListActivity list = OrderTest.openList(AppDriver.launchLoggedIn(), R.id.user_unpay_order_tablerow);
		// Order 3 was paid elsewhere since the list loaded: the server's pay info has status 2.
		MallServer.data().getJSONArray("orders").getJSONObject(2).put("paystat", 1);
		OrderTest.row(list, 1).findViewById(R.id.order_pay_btn).performClick();
		assertTrue(AppDriver.waitFor(() -> "支付有问题！".equals(ShadowToast.getTextOfLatestToast()), 5000));
	}

	@Test
	public void withoutTheAlipayServiceTheAppOffersItsInstallerAndALaterPaymentRuns() {
		OrderListActivity list = OrderTest.openList(AppDriver.launchLoggedIn(), R.id.user_unpay_order_tablerow);
		ShadowPackageManager pm = shadowOf(list.getPackageManager());
		List<IntentFilter> filters = new ArrayList<IntentFilter>(pm.getIntentFiltersForService(ALIPAY));
		pm.clearIntentFilterForService(ALIPAY);

		OrderTest.row(list, 1).findViewById(R.id.order_pay_btn).performClick();
		assertTrue(AppDriver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "安装提示".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())), 5000));
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.settle(100);
		Intent installer = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertTrue(installer.getData().getPath().endsWith("alipay_plugin.apk"));

		// The same requester pays once the service is installed.
		PayRequester requester = new PayRequester();
		List<Object> answers = new ArrayList<Object>();
		Handler handler = answersTo(answers);
		assertFalse(requester.startPayment("out_trade_no=\"" + OrderTest.SN3 + "\"", handler, list));
		for (IntentFilter f : filters)
			pm.addIntentFilterForService(ALIPAY, f);
		assertTrue(requester.startPayment("out_trade_no=\"" + OrderTest.SN3 + "\"", handler, list));
		assertTrue(AppDriver.waitFor(() -> !answers.isEmpty(), 5000));
		assertTrue(String.valueOf(answers.get(0)).contains("resultStatus={6001}"));
	}

	@Test
	public void theSameRequesterPaysAgainAfterAPaidAndAFailedPayment() {
		Activity from = AppDriver.start(Activity.class, new Intent());
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		PayRequester requester = new PayRequester();
		String order = "out_trade_no=\"" + OrderTest.SN3 + "\"";
		List<Object> answers = new ArrayList<Object>();
		Handler handler = answersTo(answers);

		// The service is let go after a payment: the next one binds it again.
		AlixPayService.setPaid(true);
		assertTrue(requester.startPayment(order, handler, from));
		assertTrue(AppDriver.waitFor(() -> answers.size() == 1, 5000));
		assertTrue(requester.startPayment(order, handler, from));
		assertEquals(1, app.getBoundServiceConnections().size());
		assertTrue(AppDriver.waitFor(() -> answers.size() == 2, 5000));
		assertTrue(String.valueOf(answers.get(1)).contains("resultStatus={9000}"));

		// The service dies during the next payment: no answer, and a later payment still runs.
		app.setComponentNameAndServiceForBindServiceForIntent(new Intent(IAlixPay.class.getName()).setPackage(from.getPackageName()),
				ALIPAY, new IAlixPay.Stub() {
					@Override
					public String Pay(String orderInfo) throws RemoteException {
						throw new DeadObjectException();
					}

					@Override
					public void registerCallback(IRemoteServiceCallback callback) {
					}

					@Override
					public void unregisterCallback(IRemoteServiceCallback callback) {
					}
				});
		assertTrue(requester.startPayment(order, handler, from));
		assertTrue(AppDriver.waitFor(() -> answers.size() == 3, 5000));
		assertNull(answers.get(2));
		assertTrue(requester.startPayment(order, handler, from));
		assertTrue(AppDriver.waitFor(() -> answers.size() == 4, 5000));
	}
}
