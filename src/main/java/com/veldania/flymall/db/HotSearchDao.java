/*
 * Stores hot-search keywords in SEARCH_HOT with a last-update timestamp and reads them back newest
 * first. The caller opens the DAO before each call and closes it afterwards.
 */
package com.veldania.flymall.db;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * 网站热搜操作
 * 
 */
public final class HotSearchDao extends BaseDao {

	private static String KEYWORD_WHERE = "KEYWORD=?";

	/**
	 * 插入一项缓存
	 * 
	 * @param keyword
	 *            关键字
	 */
	public final long insertHotKeyword(String keyword) {
		ContentValues values = new ContentValues();
		values.put("KEYWORD", keyword);
		// LASTUPDATE is the insertion time in milliseconds, the value that queryHotKeywords sorts
		// on.
		values.put("LASTUPDATE", System.currentTimeMillis());
		return database.insert("SEARCH_HOT", null, values);
	}

	/**
	 * 清除所有热搜关键字
	 * 
	 * @return 返回成败
	 */
	public final boolean clearHotKeywords() {
		// A null where clause deletes every row. The deleted count is ignored, and true is
		// returned whenever no exception is thrown.
		database.delete("SEARCH_HOT", null, null);
		return true;
	}
	
	/**
	 * 搜索热词
	 * 
	 * @return 热词列表，没有返回null
	 */
	public final List<String> queryHotKeywords() {
		List<String> result = null;
		Cursor cursor = database.query("SEARCH_HOT", HOT_SEARCH_COLUMNS,
				null, null, null, null, "LASTUPDATE desc");

		// With no rows, result stays null rather than becoming an empty list.
		if (cursor.getCount() > 0) {
			result = new ArrayList<String>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				// Only the first queried column of each row is collected.
				result.add(cursor.getString(0));
				cursor.moveToNext();
			}
		}

		if (cursor != null) {
			cursor.close();
		}

		return result;
	}

}
