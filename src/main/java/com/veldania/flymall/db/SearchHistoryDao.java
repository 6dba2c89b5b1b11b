/*
 * Keeps search history in SEARCH_HISTORY, one row per keyword with a LASTUPDATE time. New keywords
 * are inserted, repeated ones are touched to refresh their time, and old ones are deleted by
 * keyword. queryKeywords lists them by LASTUPDATE descending, and SearchHistoryService relies on
 * that order to find the oldest entries.
 */
package com.veldania.flymall.db;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史的数据库操作
 * 
 */
public final class SearchHistoryDao extends BaseDao {
	
	/**
	 * Matching is exact equality on KEYWORD, so touch and delete affect every row holding that
	 * keyword.
	 */
	private static String KEYWORD_WHERE = "KEYWORD=?";
	
	/**
	 * 插入一项搜索记录
	 * 
	 * @param keyword
	 *            关键字
	 */
	public final long insertKeyword(String keyword) {
		ContentValues values = new ContentValues();
		values.put("KEYWORD", keyword);
		values.put("LASTUPDATE", System.currentTimeMillis());
		return database.insert("SEARCH_HISTORY", null, values);
	}
	
	/**
	 * 更新搜索记录的时间，返回受影响行数
	 * 
	 * @param keyword
	 *            关键字
	 */
	public final long touchKeyword(String keyword) {
		ContentValues values = new ContentValues();
		// Only the time changes, which moves the keyword to the front of queryKeywords' ordering.
		values.put("LASTUPDATE", System.currentTimeMillis());
		String[] whereArgs = new String[] {keyword};
		return database.update("SEARCH_HISTORY", values, KEYWORD_WHERE, whereArgs);
	}
	
	/**
	 * 删除某项搜索记录
	 * 
	 * @param keyword
	 *            关键字
	 * @return 受影响行数
	 */
	public final long deleteKeyword(String keyword) {
		String[] whereArgs = new String[] { keyword };
		return database.delete("SEARCH_HISTORY", KEYWORD_WHERE, whereArgs);
	}

	/**
	 * 获取所有搜索历史关键字
	 * 
	 * @return 历史关键字列表
	 */
	public final List<String> queryKeywords() {
		List<String> result = null;
		Cursor cursor = database.query("SEARCH_HISTORY", SEARCH_HISTORY_COLUMNS,
				null, null, null, null, "LASTUPDATE desc");
		// With no rows, result stays null; SearchHistoryService turns that into an empty list.
		if (cursor.getCount() > 0) {
			result = new ArrayList<String>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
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
