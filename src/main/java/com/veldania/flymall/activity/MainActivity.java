/*
 * Hosts the main tabbed screen: a ScrollLayout of pages paired by index with footer radio buttons,
 * each button tagged with its index. Tab clicks and page changes go to listener objects built with
 * this activity. The static switchTab and setCurrentTab helpers take the activity explicitly and
 * act on its package-visible fields. AppContext.currentTab is the shared record of the open tab:
 * onCreate reads it to decide on login restore and the update check, switchTab writes it, and
 * onResume restores the page from it. Network results arrive through the HttpCallback methods, and
 * getCartSuccess reconciles server cart data with the local cart store.
 */
package com.veldania.flymall.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.veldania.flymall.AppContext;
import com.veldania.flymall.api.HttpCallback;
import com.veldania.flymall.db.CartService;
import com.veldania.flymall.entity.CartItem;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.manager.UpdateManager;
import com.veldania.flymall.model.CartGoods;
import com.veldania.flymall.ui.ScrollLayout;
import com.veldania.flymall237.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户端主类
 * */
@SuppressLint("HandlerLeak")
public class MainActivity extends BaseActivity implements HttpCallback {

	private AppContext appContext;

	/**
	 * One footer button per ScrollLayout child at the same index; the tag set in onCreate lets a
	 * click listener recover that index.
	 */
	RadioButton[] footerButtons;

	ScrollLayout scrollLayout;

	/**
	 * Taken from the ScrollLayout's child count in onCreate; onResume falls back to 5 if it is
	 * still zero.
	 */
	int pageCount;

	/**
	 * Index of the page whose footer button is checked; onKeyDown reads it to choose what back
	 * does.
	 */
	int currentPage;
	
	private RadioButton homeButton;
	private RadioButton categoryButton;
	private RadioButton cartButton;
	private RadioButton memberButton;
	private RadioButton settingButton;

	/**
	 * Page panels. All but cartView are built in onCreate; switchTab rebuilds any that are null,
	 * and it creates cartView the first time tab 2 opens.
	 */
	HomePresenter homeView;

	CategoryPanel categoryView;

	CartView cartView;

	LoginMemberPage memberView;

	MoreMenuListener settingView;

	/**
	 * hideProgress posts message 0 and showRetry posts message 1 here, so both are queued through
	 * the handler rather than acting on the dialog directly.
	 */
	private Handler handler = new MainMessageHandler(this);

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		appContext = AppContext.getInstance();
		boolean needCheckModule;
		// Only the home tab (0) triggers restoreLogin and the automatic update check; any other
		// remembered tab skips both.
		if (AppContext.currentTab == 0) {
		    needCheckModule = true;
		} else {
		    needCheckModule = false;
		}
		if (needCheckModule) {
			appContext.restoreLogin();
		}
		scrollLayout = (ScrollLayout) findViewById(R.id.main_scrolllayout);
		LinearLayout footerLayout = (LinearLayout) findViewById(R.id.main_linearlayout_footer);
		// The footer layout needs at least this many children, each a RadioButton, or the lookup
		// or cast in the loop fails.
		pageCount = scrollLayout.getChildCount();
		footerButtons = new RadioButton[pageCount];
		RadioButton rb;
		for (int i = 0; i < pageCount; i++) {
			rb = (RadioButton) footerLayout.getChildAt(i);
			footerButtons[i] = rb;
			footerButtons[i].setTag(i);
			footerButtons[i].setChecked(false);
			footerButtons[i].setOnClickListener(new MainTabClickListener(this));
		}
		scrollLayout.setOnScreenChangeListener(new MainPageSelectListener(this));

		homeButton = (RadioButton) findViewById(R.id.main_footbar_home);
		categoryButton = (RadioButton) findViewById(R.id.main_footbar_category);
		cartButton = (RadioButton) findViewById(R.id.main_footbar_cart);
		memberButton = (RadioButton) findViewById(R.id.main_footbar_member);
		settingButton = (RadioButton) findViewById(R.id.main_footbar_setting);

		// 首页面初始化
		homeView = new HomePresenter(this).initViews().initHeader();

		// 初始化显示分类
		categoryView = new CategoryPanel(this).init();

		// 会员面板初始化
		memberView = new LoginMemberPage(this).bindViews();

		// 更多选项面板初始化
		settingView = new MoreMenuListener(this).init();

		// The update check runs only when the preference allows it and the remembered tab is home;
		// false is passed as checkVersion's second argument.
		if (appContext.isPerfCheckupEnabled() && needCheckModule) {
			UpdateManager.getInstance().checkVersion(this, false);
		}
	}

	/**
	 * 切换到指定的页面，必要时先创建该页面
	 */
	static void switchTab(final MainActivity activity, final int index) {
		// Records the tab before anything else so onResume and a later onCreate pick it up. Each
		// case builds its panel only if the field is null, then refreshes it; for example, the
		// first call with 2 creates a CartView and then calls refreshTitle. Indices outside 0 to 4
		// only change currentTab.
		AppContext.currentTab = index;
		switch (index) {
		case 0:
			if (activity.homeView == null) {
				// initHeader is left out here because the next line calls it in every case.
				activity.homeView = new HomePresenter(activity).initViews();
			}
			activity.homeView.initHeader();
			break;
		case 1:
			if (activity.categoryView == null) {
				activity.categoryView = new CategoryPanel(activity).init();
			}
			activity.categoryView.show();
			break;
		case 2:
			if (activity.cartView == null) {
				activity.cartView = new CartView(activity);
			}
			activity.cartView.refreshTitle();
			break;
		case 3:
			if (activity.memberView == null) {
				activity.memberView = new LoginMemberPage(activity).bindViews();
			}
			activity.memberView.resume();
			break;
		case 4:
			if (activity.settingView == null) {
				activity.settingView = new MoreMenuListener(activity).init();
			}
			activity.settingView.refresh();
			break;
		default:
			break;
		}
	}

	/**
	 * 更新底部按钮的选中状态
	 */
	static void setCurrentTab(final MainActivity activity, final int index) {
		// Acts only when the index changes, and currentPage must already be a valid index. For
		// example, going from 1 to 3 unchecks button 1, checks button 3 and sets currentPage to 3.
		if (activity.currentPage != index) {
			activity.footerButtons[activity.currentPage].setChecked(false);
			activity.footerButtons[index].setChecked(true);
			activity.currentPage = index;
		}
	}

	static void doNothing() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Menu, search and back are all consumed by the final return true; only other keys reach
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// 菜单键不做处理
		} else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			UIHelper.openSearch(this);
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			//在分类界面的子分类，返回父类目
			if (currentPage == 1 && categoryView != null && categoryView.getCategoryId() > 0l) {
				categoryView.goBack();
			}
			//在注册界面，返回登录
			else if (currentPage == 3 && memberView != null && memberView.registerMode) {
				memberView.resetIfGuest();
				memberView.registerMode = false;
			} else {
				// Otherwise the progress dialog is hidden and a logout confirmation takes the
				// place of the normal back behaviour.
				hideProgress();
				UIHelper.showLogoutConfirm(this);
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	public final void scrollToScreen(final int whichScreen) {
		scrollLayout.snapToScreen(whichScreen);
	}

	/**
	 * 隐藏自定义的头部
	 */
	protected final void hideHeaderButtons() {
		RelativeLayout headerLayout = (RelativeLayout) findViewById(R.id.main_relativelayout_header);
		// Only direct children of the header that are Button or ImageButton are hidden; other
		// views, such as a title, stay visible.
		int count = headerLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			if (headerLayout.getChildAt(i) instanceof Button || headerLayout.getChildAt(i) instanceof ImageButton) {
				headerLayout.getChildAt(i).setVisibility(View.GONE);
			}
		}
	}

	@Override
	public final void onHttpError(String methodName) {
		Log.i("methodName", methodName);
		// Every failed request is forwarded to the cart view. cartView stays null until the cart
		// tab has been opened once.
		cartView.onMethodError(methodName);
	}

	ProgressDialog progressDialog;

	public final void showProgress() {
		// The dialog is built once and reused; back can cancel it, but a touch outside cannot.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(true);
			progressDialog.setMessage(getString(R.string.loading));
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.show();
	}

	public final void hideProgress() {
		handler.sendEmptyMessage(0);
	}

	public final void showRetry() {
		handler.sendEmptyMessage(1);
	}

	private static String buildKey(final long gdId, final long articleId) {
		StringBuilder sb = new StringBuilder();
		// For example, goods id 12 and article id 5 give "12_5", so the two ids together identify
		// one cart line.
		return sb.append(gdId).append("_").append(articleId).toString();
	}
	
	/**
	 * Indexes the local cart lines by buildKey, then walks the server list. A matching line whose
	 * price, invalidation, stock or activity fields differ, or whose quantity is over 999, takes
	 * the server values and is collected. Server goods with no local line are ignored. The view is
	 * refreshed from the whole local list.
	 */
	public void getCartSuccess(final List<CartGoods> goods) {
		CartView cv = cartView;
		List<CartItem> inuses = CartService.getCartList();
		Map<String, CartItem> map = new HashMap<String, CartItem>(inuses.size());
		for (CartItem ci : inuses) {
			map.put(buildKey(ci.getGd_id(), ci.getArticle_id()), ci);
		}
		List<CartItem> changed = new ArrayList<CartItem>(inuses.size());
		for (CartGoods cg : goods) {
			CartItem ci = map.get(buildKey(cg.getGd_id(), cg.getArticle_id()));
			if (ci != null) {
				if ((cg.getPrice() != ci.getPrice()) || cg.getInvalidation() != ci.getInvalidation() 
						|| cg.getStock() != ci.getStock() || cg.getAct_id() != ci.getAct_id() 
						|| cg.getAct_type() != ci.getAct_type() || cg.getAct_stock() != ci.getAct_stock() 
						|| ci.getNum() > 999) {
					ci.setPrice(cg.getPrice());
					ci.setInvalidation(cg.getInvalidation());
					ci.setStock(cg.getStock());
					// Must be computed before setAct_id below, since afterwards the two ids would
					// always match and the flag would always be false.
					ci.setIs_act_changed(CartService.boolToIntFlag(cg.getAct_id() != ci.getAct_id()));
					ci.setAct_id(cg.getAct_id());
					ci.setAct_type(cg.getAct_type());
					ci.setAct_stock(cg.getAct_stock());
					// Caps the quantity, so 1200 becomes 999.
					if(ci.getNum() > 999) { ci.setNum(999); }
					changed.add(ci);
				}
			}
		}
		cv.updateTotal(inuses);
		cv.updateList(inuses);
		hideProgress();
		// Only changed lines are written back, and only the eight listed columns; nothing is
		// written when no line changed.
		if (changed.size() > 0) {
			CartService.updateCartsFields(changed, Arrays.asList(new String[] {"price", "num", "invalidation", "stock", "is_act_changed", "act_id", "act_type", "act_stock"}));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (pageCount == 0) { pageCount = 5; }
		currentPage = AppContext.currentTab;
		updateTabChecks();
		scrollLayout.setIsScroll(appContext.isScroll());
		// Page 0 keeps the ScrollLayout's starting screen; any other remembered tab is set
		// directly.
		if (currentPage != 0) { scrollLayout.setToScreen(currentPage); }
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The static pendingAutoCheckout flag is cleared each time this screen goes to the
		// background.
		LoginMemberPage.pendingAutoCheckout = false;
	}

	final void updateTabChecks() {
		homeButton.setChecked(currentPage == 0);
		categoryButton.setChecked(currentPage == 1);
		cartButton.setChecked(currentPage == 2);
		memberButton.setChecked(currentPage == 3);
		settingButton.setChecked(currentPage == 4);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

		// The returned intent carries the result bytes under "xml"; they are decoded as UTF-8 and
		// only logged, not parsed. A null intent is logged and ignored.
		if (data == null) { Log.d(com.upomp.pay.info.PluginParams.logTag, "data is null"); return; }
		byte[] xml = data.getExtras().getByteArray("xml");

		try {
			String xmlStr = new String(xml, "utf-8");
			Log.d(com.upomp.pay.info.PluginParams.logTag, "这是支付成功后，回调返回的报文，需自行解析" + xmlStr);

		} catch (Exception e) {
			Log.d(com.upomp.pay.info.PluginParams.logTag, "Exception is " + e);
		}
	}
	
}
