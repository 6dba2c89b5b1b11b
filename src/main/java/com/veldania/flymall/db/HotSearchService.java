/*
 * Returns the stored hot-search keywords newest first, using a readable HotSearchDao for one
 * query; the result is null when none are stored.
 */
package com.veldania.flymall.db;

import java.util.List;

/**
 * 网站热搜数据库操作封装
 * 
 */
public final class HotSearchService {

	/**
	 * 获取网站热搜关键字
	 * 
	 * @return 热搜关键字，没有返回null
	 */
	public static List<String> getHotSearch() {
		HotSearchDao hotSearchDao = new HotSearchDao();
		hotSearchDao.openReadable();
		List<String> result = hotSearchDao.queryHotKeywords();
		hotSearchDao.close();
		return result;
	}
}
