/*
 * Turns each typed API call into a JSON parameter object and runs it on a shared pool of four
 * daemon threads. Each call posts the body through ApiConfig's client, looks up the target's
 * public one-argument method named after the server method plus "Success", and binds the reply to
 * that method's declared parameter type. The outcome is then posted to the main thread. There, a
 * failed, unreachable or unbindable reply goes to onHttpError when the target implements
 * HttpCallback, and a good one goes to the callback. Requests share nothing but the target, so
 * they may overlap and finish in any order.
 */
package com.veldania.flymall.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldania.flymall.model.AttrGroup;
import com.veldania.flymall.model.CartGoods;
import com.veldania.flymall.model.FavoriteItem;

/**
 * 服务器接口：每个请求在后台线程POST到ApiConfig的地址，应答在主线程交给目标的public方法
 * {@code <_method>Success}（按其参数类型转换），失败时交给HttpCallback.onHttpError(_method)
 */
public class ApiHelper {
	/**
	 * Shared by every ApiHelper: daemon threads do not keep the process alive, and a fifth pending
	 * request waits in the executor's queue until a thread is free.
	 */
	private static final ExecutorService POOL = Executors.newFixedThreadPool(4, new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "ApiHelper");
			t.setDaemon(true);
			return t;
		}
	});

	/**
	 * Receives the <method>Success callbacks; it also hears of failures only if it implements
	 * HttpCallback.
	 */
	private final Object target;

	public ApiHelper(Object target) {
		this.target = target;
	}

	/** Readies the helper: nothing is kept between requests, so requests already sent still complete. */
	public void init() {
	}

	/**
	 * Pairs alternating key and value arguments, e.g. params("uid", 5L, "pno", 2) gives an object
	 * with uid 5 and pno 2. Each even position must be a String, and an odd count throws
	 * ArrayIndexOutOfBoundsException on the last key.
	 */
	private static JSONObject params(Object... keyValues) {
		JSONObject p = new JSONObject();
		for (int i = 0; i < keyValues.length; i += 2)
			p.put((String) keyValues[i], keyValues[i + 1]);
		return p;
	}

	/**
	 * Runs on a pool thread so that the network call and the JSON conversion stay off the main
	 * thread; only deliver touches the main thread.
	 */
	private void request(final String method, final Object params) {
		POOL.execute(new Runnable() {
			public void run() {
				JsonResult result = ApiConfig.instance.getClient().post(method, JSON.toJSONString(params));
				Method callback = null;
				// Scans all public methods, inherited ones included, for a one-parameter method
				// named method + "Success". If overloads match, the last one getMethods lists
				// wins. With none, the request still runs but only a failure is reported.
				for (Method m : target.getClass().getMethods())
					if (m.getName().equals(method + "Success") && m.getParameterTypes().length == 1)
						callback = m;
				Object value = null;
				try {
					// Binding uses the generic parameter type, so a List<CartGoods> parameter
					// receives CartGoods objects rather than raw JSON objects.
					if (result != null && callback != null)
						value = result.get(callback.getGenericParameterTypes()[0]);
				} catch (RuntimeException e) {
					// A reply that does not bind to the callback's type counts as a failure.
					result = null;
				}
				// ok is false when post returned null (no connection or a reply the handler
				// rejected) or when binding failed.
				deliver(method, result != null, callback, value);
			}
		});
	}

	/**
	 * Posts to the main looper so that callbacks may touch views; a new Handler per reply is
	 * enough because only the looper matters.
	 */
	private void deliver(final String method, final boolean ok, final Method callback, final Object value) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (!ok) {
					if (target instanceof HttpCallback)
						((HttpCallback) target).onHttpError(method);
					return;
				}
				// A good reply with no matching callback is dropped without notice.
				if (callback == null)
					return;
				try {
					// Lets a public method declared in a non-public class be invoked from this
					// package.
					callback.setAccessible(true);
					callback.invoke(target, value);
				} catch (InvocationTargetException e) {
					// Rethrows what the callback threw on the main thread, unwrapped when it is a
					// RuntimeException, so it surfaces as the callback's own exception.
					throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
							: new RuntimeException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	public void getLoopImages(String position) {
		request("getLoopImages", params("position", position));
	}

	public void getKillProItem(String keyword, int pageSize, int pageNo, String sort) {
		request("getKillProItem", params("keyword", keyword, "ps", pageSize, "pno", pageNo, "sort", sort));
	}

	public void getHotProItem(String keyword, int pageSize, int pageNo, String sort) {
		request("getHotProItem", params("keyword", keyword, "ps", pageSize, "pno", pageNo, "sort", sort));
	}

	public void getRebateActItem(int pageSize, int pageNo) {
		request("getRebateActItem", params("ps", pageSize, "pno", pageNo));
	}

	/**
	 * Both product-list calls use the server method loadLvProductData, so one
	 * loadLvProductDataSuccess receives keyword and category results alike.
	 */
	public void loadLvProductDataByKeyWord(String keyword, int pageSize, int pageNo, String sort) {
		request("loadLvProductData", params("keyword", keyword, "ps", pageSize, "pno", pageNo, "sort", sort));
	}

	public void loadLvProductDataByCategory(Long cateId, List<AttrGroup> attrs, int pageSize, int pageNo, String sort) {
		request("loadLvProductData", params("cid", cateId, "attrs", attrs, "ps", pageSize, "pno", pageNo, "sort", sort));
	}

	public void loadMendianData(int pageSize, int pageNo) {
		request("loadMendianData", params("ps", pageSize, "pno", pageNo));
	}

	public void getMenDianInfo(long mendianId) {
		request("getMenDianInfo", params("mendian_id", mendianId));
	}

	public void getCategory(long parentId) {
		request("getCategory", params("pid", parentId));
	}

	public void loadLvAttrsData(Long cid) {
		request("loadLvAttrsData", params("cid", cid));
	}

	public void hotKeyword() {
		// The server method is hotKeywords, so replies go to hotKeywordsSuccess, not
		// hotKeywordSuccess.
		request("hotKeywords", params());
	}

	public void getTimeBuyActGoods(int pageNo) {
		request("getTimeBuyActGoods", params("pno", pageNo));
	}

	public void getProduct(long gdId) {
		request("getProduct", params("gd_id", gdId));
	}

	public void getProductPro(long gdId, long uid) {
		request("getProductPro", params("gd_id", gdId, "uid", uid));
	}

	public void getGoodsDesc(long gdId) {
		request("getGoodsDesc", params("gd_id", gdId));
	}

	public void getSameCateTopSale(long gdId, int count) {
		request("getSameCateTopSale", params("gd_id", gdId, "count", count));
	}

	public void getProductDiscuss(String gdId, String pageNo) {
		request("getProductDiscuss", params("gd_id", gdId, "pno", pageNo));
	}

	public void getProductConsult(String gdId, String pageNo) {
		request("getProductConsult", params("gd_id", gdId, "pno", pageNo));
	}

	public void addQuestion(long gdId, String content) {
		request("addQuestion", params("gd_id", gdId, "content", content));
	}

	public void loadShareInfo() {
		request("loadShareInfo", params());
	}

	public void addUserFavorite(long uid, long gdId) {
		request("addUserFavorite", params("uid", uid, "gd_id", gdId));
	}

	public void delUserFavorite(long favoriteId) {
		request("delUserFavorite", params("favorite_id", favoriteId));
	}

	public void checkLogin(String username, String password, long uid, String session) {
		request("checkLogin", params("username", username, "password", password, "uid", uid, "session", session));
	}

	public void checkRegister(String email, String password) {
		request("checkRegister", params("email", email, "password", password));
	}

	/**
	 * The server method is modifyPwd, so the callback is modifyPwdSuccess; the caller's object is
	 * the whole body.
	 */
	public void resetPwd(JSONObject params) {
		request("modifyPwd", params);
	}

	public void loadUnPayOrderCount(long uid) {
		request("loadUnPayOrderCount", params("uid", uid));
	}

	public void loadCanCommentGdCount(long uid) {
		request("loadCanCommentGdCount", params("uid", uid));
	}

	public void getSendBulletinsCount(JSONObject params) {
		request("getSendBulletinsCount", params);
	}

	public void getSendBulletins(JSONObject params) {
		request("getSendBulletins", params);
	}

	public void synchronizeUserFavorites(long uid, List<FavoriteItem> favorites) {
		request("synchronizeUserFavorites", params("uid", uid, "favorites", favorites));
	}

	public void getUserFavorites(long uid, int pageNo, int pageSize) {
		request("getUserFavorites", params("uid", uid, "pno", pageNo, "ps", pageSize));
	}

	public void getAddressData(long uid) {
		request("getAddressData", params("uid", uid));
	}

	public void addAddress(long uid, Object address) {
		request("addAddress", params("uid", uid, "address", address));
	}

	public void updateAddress(Object address) {
		request("updateAddress", params("address", address));
	}

	public void delAddress(long addressId) {
		request("delAddress", params("id", addressId));
	}

	public void setDefaultAddress(long addressId) {
		request("setDefaultAddress", params("id", addressId));
	}

	/**
	 * The server method is getCommentList, so the callback is getCommentListSuccess.
	 */
	public void getCommentProList(int pageNo, int pageSize) {
		request("getCommentList", params("pno", pageNo, "ps", pageSize));
	}

	public void addComment(long uid, long gdId, String evaluation) {
		request("addComment", params("uid", uid, "gd_id", gdId, "evaluation", evaluation));
	}

	public void getCart(List<CartGoods> goods) {
		request("getCart", params("goods", goods));
	}

	public void loadCheckOrderData(long addressId, double amount) {
		request("loadCheckOrderData", params("adrid", addressId, "amount", amount));
	}

	public void loadOrderData(Object order) {
		// The order object itself is the body, serialized by fastjson.
		request("loadOrderData", order);
	}

	/** Both order lists are loadUserOrderData; "unpaid" tells the unpaid one apart. */
	public void loadUnPayOrderData(JSONObject params) {
		// Adds unpaid=true to a clone of the caller's parameters; loadAllOrderData sends them
		// without it. Both replies go to loadUserOrderDataSuccess.
		request("loadUserOrderData", ((JSONObject) params.clone()).fluentPut("unpaid", true));
	}

	public void loadAllOrderData(JSONObject params) {
		request("loadUserOrderData", params);
	}

	public void getOrderDetail(long orderId) {
		request("getOrderDetail", params("id", orderId));
	}

	public void getAliPayInfo(String orderSn) {
		request("getAliPayInfo", params("sn", orderSn));
	}

	public void getExpressInfo(long orderId) {
		request("getExpressInfo", params("id", orderId));
	}

	public void getAboutUs() {
		request("getAboutUs", params());
	}

	public void checkVersion() {
		request("checkVersion", params());
	}
}
