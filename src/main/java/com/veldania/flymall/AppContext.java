/*
 * Application subclass that keeps the login state (loggedIn, userId, sessionId) in memory and
 * mirrors it in preferences through PrefsHelper. saveLoginInfo sets and persists that state.
 * restoreLogin reloads it at startup and asks ApiHelper to re-check it. checkLoginSuccess clears
 * it when the result is missing or bad. Logging in also moves guest cart rows, kept under user 0,
 * to the new user.
 */
package com.veldania.flymall;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.veldania.flymall.activity.LoginMemberPage;
import com.veldania.flymall.api.ApiHelper;
import com.veldania.flymall.db.CartService;
import com.veldania.flymall.entity.CartItem;
import com.veldania.flymall.model.UserInfo;
import com.veldania.flymall.util.StringUtils2;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 全局应用程序类：用于保存和调用全局应用配置及访问网络数据
 */
@SuppressLint("DefaultLocale")
public class AppContext extends Application {

	/**
	 * 程序单例
	 */
	private static AppContext instance;
	
	public static int currentTab = 0;
	
	private Hashtable<String, Object> cache = new Hashtable<String, Object>();
	private boolean loggedIn = false;
	private long userId = 0;
	private String sessionId = "";
	private long lastCheckTime=0;
	private long pendingFavoriteId = 0;
	
	/**
	 * Records the framework-created application, so getInstance returns it rather than building a
	 * new one without a base context.
	 */
	public AppContext(){
		instance = this;
	}

	/**
	 * 获得一个Context
	 * @return
	 */
	public static synchronized AppContext getInstance(){
		if(instance == null){
			instance = new AppContext();
		}
		return instance;
	}
	
	/**
	 * 获取应用程序的属性对象
	 * @param key
	 * @return
	 */
	public final String getPreference(String key){
		return PrefsHelper.getInstance(this).getProperty(key);
	}

	
	public final void setLastCheckTime(long lastCheckTime) {
		this.lastCheckTime = lastCheckTime;
	}

	/**
	 * 保存登录信息
	 * @param user
	 */
	public final void saveLoginInfo(final UserInfo user){
		this.userId = user.getUid();
		this.sessionId = user.getSession();
		this.loggedIn = true;
		PrefsHelper.getInstance(this).putProperties(new UserInfoProperties(this, user));

		// User id 0 owns guest carts, so there is nothing to move when the login has no real id.
		if (this.userId != 0) {
			List<CartItem> carts = CartService.getCartByUser(0);
			if (carts != null && carts.size() != 0) {
				for (CartItem item : carts) {
					item.setUser_id(this.userId);
				}

				// The items are deleted and inserted again rather than updated, and the ids
				// returned by the insert are published; for example, two guest items yield a
				// two-element list of new ids.
				CartService.deleteCartItems(carts);
				List<Long> ids = CartService.addCartItems(carts);
				List<String> cartIds = new ArrayList<String>(ids.size());
				for (Long id : ids) {
					cartIds.add(String.valueOf(id.longValue()));
				}

				LoginMemberPage.pendingCartIds = cartIds;
			}
		}
	}
	/**
	 * 设置应用程序的属性对象
	 * @param key
	 * @param value
	 */
	public final void putPreference(String key,String value){
		PrefsHelper.getInstance(this).setProperty(key, value);
	}
	/**
	 * 移出应用程序的属性对象
	 * @param key
	 */
	public final void removePreferences(String ... key){
		PrefsHelper.getInstance(this).removeProperties(key);
	}
	
	/**
	 * 是否启动检查更新
	 */
	public final boolean isPerfCheckupEnabled(){		
		String perf_checkup = getPreference("perf_checkup");
		//默认是启动检查更新的
		if(StringUtils2.isBlank(perf_checkup))
			return true;
		else
			return StringUtils2.toBoolean(perf_checkup);
	}
	
	/**
	 * 是否启动滚动图片效果
	 */
	public final boolean isScroll(){		
		String perf_scroll = getPreference("perf_scroll");
		//默认不启动滚动
		if(StringUtils2.isBlank(perf_scroll))
			return false;
		else
			return StringUtils2.toBoolean(perf_scroll);
	}
	
	/**
	 * 上次检查时间
	 */
	public final long getLastCheckTime(){
		return lastCheckTime;
	}

	/**
	 * 判断网络是否连接
	 * @return
	 */
	public final boolean isNetworkConnected() {
	    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo ni = cm.getActiveNetworkInfo();
	    // With no active network the info is null; a connection still being set up counts as
	    // connected.
	    return ni != null && ni.isConnectedOrConnecting();
	}
	/**
	 * 获取App安装包信息
	 * @return
	 */
	public final PackageInfo getPackageInfo() {
		PackageInfo info = null;
		try { 
		    info = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {    
		    e.printStackTrace(System.err);
		}
		// A missing package yields an empty PackageInfo, so this method never returns null.
		if(info == null) info = new PackageInfo();
		
		return info;
	}

	public void checkLoginSuccess(UserInfo userInfo){
		if (userInfo!= null)
			Log.i("login back AppContext", JSON.toJSONString(userInfo));
		// Only a non-null result with status 0 keeps the login; anything else clears it.
		if(userInfo == null || userInfo.getStatus() != 0){
			clearLoginState();
		}
	}
	
	
	public final boolean isLoggedIn() {
		return this.loggedIn;
	}
	
	public final long getLoginUid() {
		return userId;
	}
	
	public final String getSessionId() {
		return sessionId;
	}

	/**
	 * 商品页取消收藏、等待服务器删除的商品id，0表示没有
	 */
	public final long getPendingFavoriteId() {
		return pendingFavoriteId;
	}

	public final void setPendingFavoriteId(long pendingFavoriteId) {
		this.pendingFavoriteId = pendingFavoriteId;
	}
	
	/**
	 * 清除登录状态
	 */
	public final void clearLoginState() {
		// Removes the cookie and the uid and session preferences but keeps name, level and point,
		// unlike clearUserInfo.
		removePreferences("cookie");
		loggedIn = false;
		userId = 0;
		sessionId = "";
		this.lastCheckTime = 0;
		removePreferences("user.uid", "user.session");
	}
	

	/**
	 * Created with this application when the object is built, before onCreate runs.
	 */
	private ApiHelper sessionManager = new ApiHelper(this);

	public final void restoreLogin() {
		UserInfo userInfo = loadUserInfo();
		// The saved login is reused only when it has a positive uid and remember-me was set;
		// otherwise all login state is cleared.
		if (userInfo != null && userInfo.getUid() > 0 && userInfo.isAutoLogin()) {
			this.userId = userInfo.getUid();					
			this.sessionId = userInfo.getSession();
			this.loggedIn = true;
			Log.i("login param AppContext", JSON.toJSONString(userInfo));

			sessionManager.init();
			// A null stored session is passed as an empty string.
			sessionManager.checkLogin(userInfo.getUsername(), userInfo.getPassword(), userInfo.getUid(), userInfo.getSession() == null ? "" : userInfo.getSession());
		} else {
			clearLoginState();
		}
	}
	
	/**
	 * 清除用户信息
	 */
	public final void clearUserInfo(){
		userId = 0;
		loggedIn = false;
		sessionId = "";
		removePreferences("user.uid",
							"user.name",
							"user.session",
							"user.isRememberMe",
							"user.level",
							"user.point");
	}
	
	/**
	 * 获取登录用户对象
	 * @return
	 */
	public final UserInfo loadUserInfo(){
		UserInfo userInfo = new UserInfo();
		// Each field comes from its own preference key; the uid is parsed with
		// StringUtils2.toLong.
		userInfo.setUid(StringUtils2.toLong(getPreference("user.uid")));
    	userInfo.setUsername(getPreference("user.username"));
    	userInfo.setSession(getPreference("user.session"));
    	userInfo.setAutoLogin(StringUtils2.toBoolean(getPreference("user.isRememberMe")));
    	userInfo.setLevel(getPreference("user.level"));
    	userInfo.setPoint(getPreference("user.point"));
    	userInfo.setUname(getPreference("user.name"));
    	return userInfo;
	}
	
    @Override
	public void onCreate() {
		super.onCreate();
        
		//注册App异常崩溃处理器
		Thread.setDefaultUncaughtExceptionHandler(ErrorHandler.createDefault());
	}
}
