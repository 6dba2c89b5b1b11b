/*
 * Reads and writes CART table rows for CartItem objects. Inserts and updates copy each item
 * property into ContentValues under its column name. Queries read the CART_COLUMNS of each
 * matching row into a JSON object and let fastjson bind the array to CartItem. Update and example
 * queries build their conditions from a list of column names, and the argument values come from
 * the item's own fields. The caller opens the DAO before any method and closes it afterwards, as
 * CartService does.
 */
package com.veldania.flymall.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veldania.flymall.entity.CartItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车数据访问对象
 * 
 */
public final class CartDao extends BaseDao {

	/**
	 * 删除一个购物车项
	 * 
	 * @param cartId 购物车编码
	 * @return 受影响行数
	 */
	public final int deleteCart(long cartId) {
		final String table = "CART";
		final String whereClause = "cart_id = ?";
		
		// The id is bound as an argument, and the return is the number of deleted rows, 0 when no
		// row has that cart_id.
		final String[] whereArgs = new String[] { String.valueOf(cartId) };
		
		return database.delete(table, whereClause, whereArgs);
	}
	
	/**
	 * 插入一个购物车项
	 * @param cart 购物车项
	 * @return 所插入对象的id
	 */
	public final long insertCart(CartItem cart) {
		// A null item inserts nothing and returns 0. A failed insert instead returns -1 from
		// SQLiteDatabase.insert.
		if (cart == null) {
			return 0L;
		}
		
		final String table = "CART";
		final ContentValues values = new ContentValues();
		
		values.put("gd_id", cart.getGd_id());
		values.put("article_id", cart.getArticle_id());
		values.put("user_id", cart.getUser_id());
		
		values.put("name", cart.getName());
		values.put("img_local", cart.getImg_local());
		values.put("img_remote", cart.getImg_remote());
		values.put("stock_attr", cart.getStock_attr());
		
		values.put("num", cart.getNum());
		values.put("price", cart.getPrice());
		values.put("invalidation", cart.getInvalidation());
		values.put("stock", cart.getStock());
		values.put("act_stock", cart.getAct_stock());
		values.put("is_checked", cart.getIs_checked());
		values.put("is_act_changed", cart.getIs_act_changed());
		values.put("act_id", cart.getAct_id());
		values.put("act_type", cart.getAct_type());
		
		return database.insert(table, null, values);
	}
	
	/**
	 * 更新购物车项
	 * @param cart 要更新成的内容
	 * @param whereColumns 作为更新条件的字段
	 * @return 受影响行数
	 */
	public final long updateCart(CartItem cart, String... whereColumns) {
		// A null item updates nothing and returns 0.
		if (cart == null) {
			return 0L;
		}
		
		final String table = "CART";
		final String whereClause = buildWhereClause(whereColumns);
		
		final ContentValues values = new ContentValues();
		// cart_id is among the written values, so the item must carry the stored cart_id of the
		// row it replaces.
		values.put("cart_id", cart.getCart_id());
		values.put("gd_id", cart.getGd_id());
		values.put("article_id", cart.getArticle_id());
		values.put("user_id", cart.getUser_id());
		
		values.put("name", cart.getName());
		values.put("img_local", cart.getImg_local());
		values.put("img_remote", cart.getImg_remote());
		values.put("stock_attr", cart.getStock_attr());
		
		values.put("num", cart.getNum());
		values.put("price", cart.getPrice());
		values.put("invalidation", cart.getInvalidation());
		values.put("stock", cart.getStock());
		values.put("act_stock", cart.getAct_stock());
		values.put("is_checked", cart.getIs_checked());
		values.put("is_act_changed", cart.getIs_act_changed());
		values.put("act_id", cart.getAct_id());
		values.put("act_type", cart.getAct_type());

		// The condition arguments are built from these same values for the given columns. For
		// example, whereColumns {"cart_id"} with cart_id 7 updates the row whose cart_id is 7.
		String[] whereArgs = buildWhereArgs(values, whereColumns);
		
		return database.update(table, values, whereClause, whereArgs);
	}
	
	/**
	 * 查询购物车项
	 * @param cart 提供查询条件值的购物车项
	 * @param limit 返回条数限制
	 * @param columns 作为查询条件的字段
	 * @return 符合条件的购物车项
	 */
	public final List<CartItem> queryCartsByExample(final CartItem cart, final String limit, final String... columns) {
		List<CartItem> result = null;
		
		if (cart == null) {
			result = new ArrayList<CartItem>(0);
		} else {
			// toContentValues supplies the value for each condition column by name.
			final ContentValues values = cart.toContentValues();
			
			final String[] columnsToQuery = CartDao.CART_COLUMNS;
			final String selection = CartDao.buildWhereClause(columns);
			
			// selectionArgs stays null when no condition columns are given.
			String[] selectionArgs = null;
			if (columns != null && columns.length > 0) {
				selectionArgs = new String[columns.length];
				
				String columnName;
				for (int i = 0; i < columns.length; i ++) {
					columnName = columns[i];
					// getAsString turns a numeric value into text, so a user_id of 42 binds as
					// "42".
					selectionArgs[i] = values.getAsString(columnName);
				}
			}
			
			final String groupBy = null;
			final String having = null;
			final String orderBy = null;
			
			// limit goes straight into the query: null returns every match and "1" returns only
			// the first.
			Cursor cursor = database.query("CART", columnsToQuery, selection, selectionArgs, groupBy, having, orderBy, limit);
			
			if (cursor == null || cursor.isAfterLast()) {
				cursor.close();
				result = new ArrayList<CartItem>(0);
			} else {
				JSONArray jsonArray = new JSONArray();
				JSONObject obj;
				String column = null;
				int columnIndex = 0;
				
				while (cursor.moveToNext()) {
					obj = new JSONObject();
					for (int i = 0; i < columnsToQuery.length; i++) {
						column = columnsToQuery[i];
						columnIndex = cursor.getColumnIndex(column);
						
						// price is read as a double so fractional amounts survive. Every other
						// column is read as text and converted by the JSON binding.
						if ("price".equals(column)) {
							obj.put(column, cursor.getDouble(columnIndex));
						} else {
							obj.put(column, cursor.getString(columnIndex));
						}
					}
					jsonArray.add(obj);
				}
				cursor.close();
				// Rows are bound to CartItem through JSON, so CART_COLUMNS must match CartItem's
				// property names.
				result = JSON.parseArray(jsonArray.toString(), CartItem.class);
			}
		}
		
		return result;
	}
	
	/**
	 * 查询购物车项
	 * @param selection 查询条件
	 * @param selectionArgs 查询条件
	 * @return 符合条件的所有购物车项
	 */
	public final List<CartItem> queryCartsBySelection(String selection, String... selectionArgs) {
		List<CartItem> result = null;
		
		// An empty selection returns an empty list instead of reading every cart row.
		if (selection == null || selection.length() == 0) {
			result = new ArrayList<CartItem>(0);
		} else {
			// selection is raw SQL with ? placeholders, and selectionArgs must hold one value per
			// placeholder, in order.
			Cursor cursor = database.query("CART", CART_COLUMNS, selection, selectionArgs, null, null, null);
			if (cursor == null || cursor.isAfterLast()) {
				cursor.close();
				result = new ArrayList<CartItem>(0);
			} else {
				JSONArray jsonArray = new JSONArray();
				JSONObject obj;
				String column = null;
				int columnIndex = 0;
				
				while (cursor.moveToNext()) {
					obj = new JSONObject();
					for (int i = 0; i < CART_COLUMNS.length; i++) {
						column = CART_COLUMNS[i];
						columnIndex = cursor.getColumnIndex(column);
						
						if ("price".equals(column)) {
							obj.put(column, cursor.getDouble(columnIndex));
						} else {
							obj.put(column, cursor.getString(columnIndex));
						}
					}
					jsonArray.add(obj);
				}
				
				cursor.close();
				result = JSON.parseArray(jsonArray.toString(), CartItem.class);
			}
		}
		
		return result;
	}
}
