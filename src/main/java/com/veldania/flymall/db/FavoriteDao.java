/*
 * Reads and writes USER_FAVORITE rows for Favorite objects. insertFavorite stores a user and
 * product pair stamped with the current time, and deleteFavorite removes one row by id.
 * queryFavorites matches the rows whose listed columns equal the example favorite's values, then
 * binds the FAVORITE_COLUMNS of each row to Favorite through fastjson. The caller opens the DAO
 * before any call.
 */
package com.veldania.flymall.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veldania.flymall.entity.Favorite;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品收藏数据访问对象
 * 
 */
public final class FavoriteDao extends BaseDao {
	
	/**
	 * 删除一个商品收藏项
	 * @param favoriteId 商品收藏项编码
	 * @return 受影响行数
	 */
	public final int deleteFavorite(long favoriteId) {
		String table = "USER_FAVORITE";
		String whereClause = "favorite_id = ?";
		
		// The id is bound as an argument, and the return is the number of deleted rows, 0 when
		// none matched.
		String[] whereArgs = new String[] { String.valueOf(favoriteId) };
		
		return database.delete(table, whereClause, whereArgs);
	}
	
	/**
	 * 插入一个商品收藏项
	 * @param favorite 商品收藏项
	 * @return 所插入对象的id
	 */
	public final long insertFavorite(Favorite favorite) {
		// A null favorite inserts nothing and returns 0.
		if (favorite == null) {
			return 0L;
		}
		
		final String table = "USER_FAVORITE";
		final ContentValues values = new ContentValues();
		
		values.put("user_id", favorite.getUser_id());
		values.put("gd_id", favorite.getGd_id());
		// create_time is the insertion time in milliseconds since the epoch, not a value taken
		// from the favorite.
		values.put("create_time", System.currentTimeMillis());
		
		return database.insert(table, null, values);
	}
	
	/**
	 * 查询商品收藏项
	 * @param favorite 提供查询条件值的收藏项
	 * @param limit 返回条数限制
	 * @param columns 作为查询条件的字段
	 * @return 符合条件的收藏项
	 */
	public final List<Favorite> queryFavorites(final Favorite favorite, final String limit, final String... columns) {
		List<Favorite> result = null;
		
		// A missing example or an empty column list returns an empty list, so this method never
		// reads the whole table.
		if (favorite == null || columns == null || columns.length == 0) {
			result = new ArrayList<Favorite>(0);
		} else {
			final ContentValues values = favorite.toContentValues();
			
			final String[] columnsToQuery = FavoriteDao.FAVORITE_COLUMNS;
			final String selection = FavoriteDao.buildWhereClause(columns);
			
			String[] selectionArgs = new String[columns.length];
			String columnName;
			for (int i = 0; i < columns.length; i ++) {
				columnName = columns[i];
				// Each condition value is the example's field with the same column name. For
				// example, user_id 0 and gd_id 88 bind as "0" and "88".
				selectionArgs[i] = values.getAsString(columnName);
			}
			final String groupBy = null;
			final String having = null;
			final String orderBy = null;
			
			Cursor cursor = database.query("USER_FAVORITE", columnsToQuery, selection, selectionArgs, groupBy, having, orderBy, limit);
			
			if (cursor == null || cursor.isAfterLast()) {
				cursor.close();
				result = new ArrayList<Favorite>(0);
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
						// Every column is read as text and converted to the Favorite property
						// types during parsing.
						obj.put(column, cursor.getString(columnIndex));
					}
					jsonArray.add(obj);
				}
				cursor.close();
				result = JSON.parseArray(jsonArray.toString(), Favorite.class);
			}
		}
		
		return result;
	}
}
