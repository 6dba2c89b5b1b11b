package com.veldania.flymall.db;

import com.veldania.flymall.AppContext;
import com.veldania.flymall.activity.LoginMemberPage;
import com.veldania.flymall.entity.CartItem;
import com.veldania.flymall.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 购物车管理
 * 
 */
public final class CartService {

	/**
	 * The identity of a cart line: a product, article and user triple. Adding the same triple
	 * again merges into the existing row.
	 */
	private static final String[] KEY_COLUMNS = new String[] {	
		"gd_id", 
		"article_id", 
		"user_id"
	};
	
	/**
	 * 校正商品购买数量。
	 * 
	 * @param num
	 *            数量
	 * @param cart
	 *            购物车项对应的商品
	 * @return 校正后的数量
	 */
	public static int clampNum(int num, CartItem cart) {
		// 999 is the ceiling. Any num above it after stock clamping yields 999.
		int result = 999;
		
		// A promotion caps num at the smaller of act_stock and stock. For example, with num 10,
		// stock 8 and act_stock 5 the result is 5.
		if (num > cart.getStock() || (isActPromotion(cart) && num > cart.getAct_stock())) {
			if (isActPromotion(cart)) {
				if (cart.getAct_stock() <= cart.getStock()) {
					num = cart.getAct_stock();
				} else {
					num = cart.getStock();
				}
			} else {
				num = cart.getStock();
			}
		}
		
		// Negative counts, including a negative stock that was clamped in, become 0.
		if (num < 0) {
			result = 0;
		} else if (num <= 999) {
			result = num;
		}
		
		return result;
	}
	
	/**
	 * 布尔转整型，{@code true ->} <code>1</code>, {@code false ->} <code>0</code>。
	 * 
	 * @param bo 布尔值
	 * @return 整型值
	 */
	public static int boolToInt(boolean bo) {
		return bo ? 1 : 0;
	}
	
	/**
	 * 合并商品项
	 * 
	 * @param cartDao dao对象
	 * @param cart 购物车项
	 * @param mergeFields 合并属性列表
	 * @return 新的购物车项id，若对象已存在，则为原购物车项id
	 */
	private static long mergeCartItem(final CartDao cartDao,
			final CartItem cart, final List<String> mergeFields) {
		return mergeCartItemByColumns(cartDao, cart, mergeFields, KEY_COLUMNS);
	}
	
	/**
	 * 合并商品项
	 * 
	 * @param cartDao dao对象
	 * @param cart 购物车项
	 * @param mergeFields 合并属性列表
	 * @param whereColumns where条件列表
	 * @return 新的购物车项id，若对象已存在，则为原购物车项id
	 */
	private static long mergeCartItemByColumns(final CartDao cartDao,
			final CartItem cart, final List<String> mergeFields, final String... whereColumns) {
		long cartId = 0;
		
		// Only the first match is merged; further duplicates are left untouched.
		List<CartItem> list = cartDao.queryCartsByExample(cart, "1", whereColumns);
		
		if (list != null && list.size() > 0) {
			// 更新
			CartItem orgCart = list.get(0);
			
			// Only the fields named here are copied onto the stored row. "num_add" adds to the
			// stored quantity, while "num" replaces it. Unknown names are ignored.
			for (String field : mergeFields) {
				if (field.equals("num_add")) {
					int oldNum = orgCart.getNum();
					int newNum = cart.getNum();
					orgCart.setNum(oldNum + newNum);
				} else if (field.equals("num")) {
					int newNum = cart.getNum();
					orgCart.setNum(newNum);
				} else if (field.equals("is_checked")) {
					int checkedValue = cart.getIs_checked();
					orgCart.setIs_checked(checkedValue);
				} else if (field.equals("price")) {
					double priceNum = cart.getPrice();
					orgCart.setPrice(priceNum);
				} else if (field.equals("user_id")) {
					long userId = cart.getUser_id();
					orgCart.setUser_id(userId);
				} else if (field.equals("invalidation")) {
					int invalidationFlag = cart.getInvalidation();
					orgCart.setInvalidation(invalidationFlag);
				} else if (field.equals("stock")) {
					int stockCount = cart.getStock();
					orgCart.setStock(stockCount);
				} else if (field.equals("act_id")) {
					long actId = cart.getAct_id();
					orgCart.setAct_id(actId);
				} else if (field.equals("act_type")) {
					int actType = cart.getAct_type();
					orgCart.setAct_type(actType);
				} else if (field.equals("act_stock")) {
					int actStock = cart.getAct_stock();
					orgCart.setAct_stock(actStock);
				} else if (field.equals("is_act_changed")) {
					int isActChanged = cart.getIs_act_changed();
					orgCart.setIs_act_changed(isActChanged);
				}
			}
			// The update uses the same where columns, so it hits every row with that key, not just
			// the first.
			cartDao.updateCart(orgCart, whereColumns);
			cartId = orgCart.getCart_id();
		} else {
			// 插入
			cartId = cartDao.insertCart(cart);
		}
		return cartId;
	}
	
	/**
	 * 获取当前登录用户的所有购物车项
	 * 
	 * @return 购物车项列表
	 */
	public static List<CartItem> getCartList() {
		long userId = AppContext.getInstance().getLoginUid();
		return getCartByUser(userId);
	}
	
	/**
	 * 将一组购物车项逐一合并入购物车（已存在则累加数量）
	 * @param orgCarts 要合并的购物车项
	 * @return 其中已选中项合并后的购物车项id
	 */
	public static List<Long> addCartItems(List<CartItem> orgCarts) {
		// Items are merged with quantity addition on the gd_id, article_id and user_id key. One
		// DAO connection is shared across the whole loop.
		List<String> mergeFields = Arrays.asList(new String[] { "num_add" });
		
		CartDao cartDao = new CartDao();
		cartDao.openWritable();
		
		List<Long> checkedIds = new ArrayList<Long>();
		long id;
		for (CartItem cart : orgCarts) {
			id = mergeCartItem(cartDao, cart, mergeFields);
			
			// Selection is decided by the incoming item's old cart_id, but the id returned is the
			// merged or inserted one.
			if (isCartIdSelected(String.valueOf(cart.getCart_id()))) {
				checkedIds.add(id);
			}
		}
		
		cartDao.close();
		
		return checkedIds;
	}

	/**
	 * 根据购物车项id，查询对应的购物车项列表，userId是购物车项对应的用户id。
	 * 
	 * @param cartIds
	 *            购物车项id列表
	 * @param userId
	 *            用户id
	 * @return 查询出的购物车项列表
	 */
	public static List<CartItem> queryCartByIds(List<String> cartIds, long userId) {
		// ids are bound as arguments, one placeholder each
		List<String> placeholders = new ArrayList<String>();
		List<String> args = new ArrayList<String>();
		if (cartIds != null) {
			for (String cartId : cartIds) {
				placeholders.add("?");
				args.add(String.valueOf(cartId));
			}
		}
		args.add(String.valueOf(userId));
		String selectionSql = "cart_id in(" + StringUtils.join(placeholders, ",") + ") and user_id = ?";
		
		CartDao cartDao = new CartDao();
		cartDao.openWritable();
		
		List<CartItem> result = cartDao.queryCartsBySelection(selectionSql, args.toArray(new String[args.size()]));
		
		cartDao.close();
		
		return result;
	}
	
	/**
	 * 删除购物车项
	 * 
	 * @param cartId 购物车项id
	 */
	public static void deleteCartById(long cartId) {
		List<Long> cartIds = Arrays.asList(new Long[] {cartId});
		deleteCartIds(cartIds);
	}
	
	/**
	 * 添加购物车项（按gd_id、article_id、user_id判断，若已经加入购物车，则累加num）。
	 * 
	 * @param cart 购物车项
	 */
	public static void addCart(CartItem cart) {
		List<String> mergeFields = Arrays.asList(new String[] { "num_add"});
		
		CartDao cartDao = new CartDao();
		cartDao.openWritable();
		mergeCartItem(cartDao, cart, mergeFields);
		cartDao.close();
	}
	
	/**
	 * 修改购物车信息，仅更新传入的cart中属性包含在mergeFields中的属性，whereColums 由cartId确定。
	 *
	 * @param cart
	 *            购物车项
	 * @param mergeFields
	 *            需要更新的属性列表
	 */
	public static void updateCartFields(CartItem cart,List<String> mergeFields) {
		CartDao cartDao = new CartDao();
		cartDao.openWritable();
		
		mergeByCartId(cartDao, cart, mergeFields);
		cartDao.close();
	}

	/**
	 * 更新购物车项
	 * 
	 * @param carts
	 *            要更新的购物车项
	 * @param mergeFields
	 *            需要更新的字段
	 */
	public static void updateCartsFields(List<CartItem> carts, List<String> mergeFields) {
		CartDao cartDao = new CartDao();
		cartDao.openWritable();
		
		for (CartItem cart : carts) {
			mergeByCartId(cartDao, cart, mergeFields);
		}
		
		cartDao.close();
	}
	
	/**
	 * 判断购物车项是否已选中
	 * 
	 * @param cartId
	 *            购物车项id
	 * @return 该购物车项是否已选中
	 */
	private static boolean isCartIdSelected(String cartId) {
		// pendingCartIds is a shared static list held by the login page; null or empty means
		// nothing is selected.
		if (LoginMemberPage.pendingCartIds == null
				|| LoginMemberPage.pendingCartIds.size() == 0) {
			return false;
		}
		
		for (String id : LoginMemberPage.pendingCartIds) {
			if (cartId.equals(id)) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 布尔转整型，{@code true ->} <code>1</code>, {@code false ->} <code>0</code>。
	 * 
	 * @param bo 布尔值
	 * @return 整型值
	 */
	public static int boolToIntFlag(boolean bo) {
		return bo ? 1 : 0;
	}
	
	/**
	 * 查询用户购物车中的所有货物
	 * @param userId 用户id
	 * @return 该用户在购物车的所有货物列表
	 */
	public static List<CartItem> getCartByUser(long userId) {
		CartItem cart = new CartItem();
		cart.setUser_id(userId);
		
		CartDao cartDao = new CartDao();
		cartDao.openWritable();
		// The query has no limit, so it returns all lines for this user.
		List<CartItem> result = cartDao.queryCartsByExample(cart, null, "user_id");
		cartDao.close();
		
		return result;
	}
	
	/**
	 * 勾选/取消勾选购物车项
	 * 
	 * @param cart
	 *            购物车项
	 */
	public static void checkItem(CartItem cart) {
		List<String> mergeFields = Arrays.asList(new String[] { "is_checked" });
		updateCartFields(cart, mergeFields);
	}
	
	/**
	 * 修改购物车内容。根据购物车项id来选择要修改的字段
	 * 
	 * @param cartDao dao对象
	 * @param cart 购物车项
	 * @param mergeFields 要更新的列
	 */
	private static void mergeByCartId(CartDao cartDao, CartItem cart, List<String> mergeFields) {
		// Matches by cart_id only, so the item must carry its stored cart_id.
		String[] whereColumns = new String[] { "cart_id" };
		
		mergeCartItemByColumns(cartDao, cart, mergeFields, whereColumns);
	}
	
	/**
	 * 勾选/取消勾选购物车一系列项
	 * 
	 * @param carts
	 *            购物车项列表
	 */
	public static void checkItems(List<CartItem> carts) {
		List<String> mergeFields = Arrays.asList(new String[] { "is_checked"});
		updateCartsFields(carts, mergeFields);
	}

	/**
	 * 获得购物车中指定商品的数量
	 * 
	 * @param cart 购物车项
	 * @return 可购买数量
	 */
	public static int getValidNum(CartItem cart) {
		return clampNum(cart.getNum(), cart);
	}

	/**
	 * 删除一系列的购物车项
	 * 
	 * @param carts 购物车项列表
	 */
	public static void deleteCartItems(List<CartItem> carts) {
		List<Long> ids = new ArrayList<Long>(carts.size());
		
		for (CartItem cart : carts) {
			ids.add(cart.getCart_id());
		}
		
		deleteCartIds(ids);
	}
	
	/**
	 * 删除一系列的购物车项
	 * 
	 * @param cartIds
	 *            要删除的购物车项id列表
	 */
	public static void deleteCartIds(List<Long> cartIds) {
		if (cartIds == null || cartIds.size() == 0) {
			return;
		}

		CartDao cartDao = new CartDao();
		cartDao.openWritable();
		
		for (Long cartId : cartIds) {
			cartDao.deleteCart(cartId);
		}
		
		cartDao.close();
	}
	
	/**
	 * 是否已选中
	 * 
	 * @param cart
	 *            购物车项
	 * @return 是否已选中
	 */
	public static boolean isChecked(CartItem cart) {
		// Only the value 1 counts as checked.
		return cart.getIs_checked() == 1;
	}
	
	/**
	 * 是否有效
	 * 
	 * @param cart
	 *            购物车项
	 * @return 是否有效
	 */
	public static boolean isValid(CartItem cart) {
		// 0：有效
		return cart.getInvalidation() == 0;
	}
	
	/**
	 * 是否是活动
	 * 
	 * @param cart
	 *            购物车项
	 * @return 是否活动
	 */
	private static boolean isActPromotion(CartItem cart) {
		// 活动类型 14
		return (cart.getAct_id() > 0 && cart.getAct_type() == 14);
	}
}
