/*
 * Reads and records search keywords and trims the history to ten entries. saveSearchKeyword reads
 * the current list newest first and refreshes or inserts the keyword. It then deletes the entries
 * beyond the tenth, counting the new keyword when one was added.
 */
package com.veldania.flymall.db;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史的操作
 * 
 */
public final class SearchHistoryService {

	/**
	 * 返回搜索历史中的所有关键字。
	 * 
	 * @return 关键字列表
	 */
	public static List<String> getSearchHistory() {
		SearchHistoryDao searchHistoryDao = new SearchHistoryDao();
		searchHistoryDao.openReadable();
		
		List<String> result = searchHistoryDao.queryKeywords();
		
		searchHistoryDao.close();
		
		// Callers of getSearchHistory always get a non-null list, even when no history is stored.
		if(result == null) {
			result = new ArrayList<String>(1);
		}
		
		return result;
	}

	/**
	 * 往搜索历史中插入新的关键字
	 * 
	 * @param keyword
	 *            关键字
	 */
	public static void saveSearchKeyword(String keyword) {
		// Trimming makes " shoes" and "shoes" the same entry.
		keyword = keyword.trim();
		
		SearchHistoryDao dao = new SearchHistoryDao();
		dao.openWritable();
		// 查询
		List<String> list = dao.queryKeywords();
		boolean foundkeyword = false;
		// 存在，更新
		if (list != null && list.size() > 0 && list.contains(keyword)) {
			foundkeyword = true;
		}
		if (foundkeyword) {
			dao.touchKeyword(keyword);
		} else {
			// 不存在，插入
			dao.insertKeyword(keyword);
		}
		dao.close();
		dao.openWritable();
		// 十个后的删除
		if (!foundkeyword && list != null && list.size() >= 10) {
			for (int i = 9; i < list.size(); i++) {
				dao.deleteKeyword(list.get(i));
			}
		} else if (list != null && list.size() > 10) {
			// When the keyword already existed, no row was added, so only entries from index 10 on
			// are removed; with 12 entries, indexes 10 and 11 go.
			for (int i = 10; i < list.size(); i++) {
				dao.deleteKeyword(list.get(i));
			}
		}
		dao.close();
	}
}
