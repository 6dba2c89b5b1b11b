/*
 * Opens product 1001 through the AppDriver fixture, taps the share button and picks a channel by
 * its label in the chooser dialog. Each test then checks the result through the toasts, the
 * started intents and the posts the Weibo and WeChat classes record. Which channels the chooser
 * lists comes from MallServer.data(), so a test can change a channel's switch before the page
 * opens. Before each test, external storage is mounted and the static Sina token is cleared, so a
 * token set by an earlier test cannot carry over.
 */
package com.veldania.flymall.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.sdk.openapi.i;
import com.tencent.mm.sdk.openapi.m;
import com.tencent.weibo.webview.OAuthV2AuthorizeWebView;
import com.veldania.flymall.AppDriver;
import com.veldania.flymall.PrefsHelper;
import com.veldania.flymall.activity.ProductActivity;
import com.veldania.flymall.server.MallServer;
import com.veldania.flymall237.R;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboException;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing a product: the chooser of the channels the server enables, Sina and Tencent Weibo with and
 * without a valid token, WeChat, and the system share.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	/**
	 * The product link every channel is expected to carry in the text it shares.
	 */
	private static final String LINK = "http://127.0.0.1:18080/kp/module/product/show?gd_id=1001";

	@Rule
	public final TestRule app = AppDriver.fixture();

	@Before
	public void storageAndNoSinaToken() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShareSimple.accessToken = null;
	}

	@After
	public void weChatNotInstalled() {
		m.setInstalled(false);
	}

	/** Taps the share button and the chooser's row with the given label. */
	private static void shareTo(ProductActivity page, String channel) {
		// The chooser row is found by its label; a label missing from the list gives an index of
		// -1. Settling after the tap and again after the click lets the dialog appear and the
		// channel's handler run.
		page.findViewById(R.id.head_right_btn_share).performClick();
		AppDriver.settle(100);
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(chooser).clickOnItem(AppDriver.texts(chooser.getListView()).indexOf(channel));
		AppDriver.settle(100);
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void theChooserListsTheChannelsTheServerEnables() {
		ProductActivity page = AppDriver.openProduct(1001);
		page.findViewById(R.id.head_right_btn_share).performClick();
		AppDriver.settle(100);
		// Moments goes with WeChat; the seed's switched-off Moments entry is not listed.
		assertEquals("[新浪微博, 微信, 腾讯微博, 系统分享, 朋友圈]",
				AppDriver.texts(ShadowAlertDialog.getLatestAlertDialog().getListView()).toString());
	}

	@Test
	public void theShareButtonStaysHiddenWhenTheServerEnablesNoChannel() {
		// Switching off every channel in the server data before the page opens leaves the share
		// button GONE.
		for (Object channel : MallServer.data().getJSONObject("share").getJSONArray("channels"))
			((JSONObject) channel).put("turnOnStatus", false);
		ProductActivity page = AppDriver.openProduct(1001);
		assertEquals(View.GONE, page.findViewById(R.id.head_right_btn_share).getVisibility());
	}

	@Test
	public void theSystemShareSendsTheNameAndLink() {
		ProductActivity page = AppDriver.openProduct(1001);
		shareTo(page, "系统分享");
		// The system share starts a chooser whose wrapped ACTION_SEND intent carries the name, one
		// space and the link.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Redmi Note 12 5G 手机 8GB+128GB5000mAh大电量 120Hz高刷屏 " + LINK, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void sinaWeiboAsksToAuthoriseWithoutAValidTokenAndPostsWithOne() {
		ProductActivity page = AppDriver.openProduct(1001);
		// A token kept from an earlier sign-in has expired: a new authorisation is asked for.
		PrefsHelper.getInstance(page).saveAccessToken("old-token", "old-secret", System.currentTimeMillis() - 1000);
		// The number of posts so far, so that later indexes and counts refer only to this test's
		// posts.
		int posted = Weibo.getInstance().getPosted().size();
		shareTo(page, "新浪微博");
		assertEquals(page.getString(R.string.OAUTH_AccessToken_SXPIRED), toast());
		assertEquals(posted, Weibo.getInstance().getPosted().size());

		// Once granted, the post goes out with the picture saved from the gallery.
		Weibo.getInstance().grant("sina-token", "sina-secret", 3600);
		AppDriver.settle(100);
		assertEquals(page.getString(R.string.Weibo_Share_Success), toast());
		String[] post = Weibo.getInstance().getPosted().get(posted);
		// The Sina text puts three spaces between the name and the link, unlike the system share
		// (one) and Tencent (none).
		assertEquals("Redmi Note 12 5G 手机 8GB+128GB5000mAh大电量 120Hz高刷屏   " + LINK, post[0]);
		assertTrue(post[1], post[1].endsWith("/FlyMall/Pic/main.jpg"));

		// With the token still valid the next share posts at once.
		shareTo(page, "新浪微博");
		// Two new posts: the one sent after the grant and this one, sent without asking again.
		assertEquals(posted + 2, Weibo.getInstance().getPosted().size());

		// A refusal that carries a status code but no message is reported as a failed share.
		Weibo.getInstance().refuseNextPost(new WeiboException(null, 20003));
		shareTo(page, "新浪微博");
		assertEquals(page.getString(R.string.Weibo_Share_Error), toast());
	}

	@Test
	public void tencentWeiboAsksToAuthoriseWithoutAValidTokenAndPostsWithOne() {
		ProductActivity page = AppDriver.openProduct(1001);
		int posted = com.tencent.weibo.a.c.getPosted().size();
		shareTo(page, "腾讯微博");
		// With no Tencent token stored, the share opens the authorisation web view and posts
		// nothing until the grant arrives.
		OAuthV2AuthorizeWebView authorise = AppDriver.next(page);
		assertEquals(posted, com.tencent.weibo.a.c.getPosted().size());

		// The grant passes a token, a lifetime and an open id. The post is sent asynchronously, so
		// the test waits up to 5000 ms for the success toast.
		authorise.grant("qq-token", "3600", "qq-openid");
		assertTrue(AppDriver.waitFor(() -> page.getString(R.string.share_success).equals(toast()), 5000));
		String[] post = com.tencent.weibo.a.c.getPosted().get(posted);
		assertEquals("Redmi Note 12 5G 手机 8GB+128GB5000mAh大电量 120Hz高刷屏" + LINK, post[0]);

		// A token inside its lifetime is used as it is.
		shareTo(page, "腾讯微博");
		assertTrue(AppDriver.waitFor(() -> com.tencent.weibo.a.c.getPosted().size() == posted + 2, 5000));
		// No activity starts, which shows that no new authorisation was asked for.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// An expired one is wiped and the sign-in page opens again.
		page.getSharedPreferences("tencent_sp", Context.MODE_PRIVATE).edit()
				.putString("tencent_expires_time", String.valueOf(System.currentTimeMillis() - 1000)).commit();
		shareTo(page, "腾讯微博");
		assertTrue(AppDriver.next(page) instanceof OAuthV2AuthorizeWebView);
		assertEquals("", page.getSharedPreferences("tencent_sp", Context.MODE_PRIVATE).getString("access_token", ""));
		assertEquals(posted + 2, com.tencent.weibo.a.c.getPosted().size());
	}

	@Test
	public void anEmptyTencentParameterListGivesAnEmptyQuery() {
		assertEquals("", com.tencent.weibo.g.e.a(new java.util.ArrayList<org.apache.http.NameValuePair>()));
	}

	@Test
	public void weChatSaysWhenItIsNotInstalledAndSendsToMomentsWhenItIs() {
		ProductActivity page = AppDriver.openProduct(1001);
		int sent = m.getSent().size();
		// With WeChat not installed, the share shows a message and sends nothing.
		shareTo(page, "微信");
		assertEquals("没有安装微信，或者安装版本不支持分享！", toast());
		assertEquals(sent, m.getSent().size());

		m.setInstalled(true);
		// Once WeChat is installed, the Moments entry sends a webpage request whose URL is the
		// link and whose description is the product name.
		shareTo(page, "朋友圈");
		i request = (i) m.getSent().get(sent);
		assertEquals(1, request.c_3);
		assertEquals(LINK, ((com.tencent.mm.sdk.openapi.WXWebpageObject) request.b.mediaObject).webpageUrl);
		assertEquals("Redmi Note 12 5G 手机 8GB+128GB5000mAh大电量 120Hz高刷屏", request.b.description);
	}
}
