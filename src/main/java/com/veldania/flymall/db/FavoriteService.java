/*
 * Manages product favorites on top of FavoriteDao. Lookups and inserts set user_id to 0.
 * ensureFavoriteId finds a product's row or inserts one; findFavorite and getFavorites query by
 * example; the delete methods remove rows by id. Each public method opens its own DAO and closes
 * it before returning.
 */
package com.veldania.flymall.db;

import com.veldania.flymall.entity.Favorite;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品收藏管理
 * 
 */
public final class FavoriteService {

	/**
	 * 默认查询字段
	 */
	private final static String[] DEFAULT_FAVORITE_COLUMNS = new String[] {
			"user_id", "gd_id" };

	/**
	 * 确保收藏项的存在。 如果收藏项已存在，直接返回对应的id，否则先插入再返回id。
	 * 
	 * @param gdId
	 *            收藏项应对产品的id
	 * @return 收藏项的id
	 */
	public static long ensureFavoriteId(long gdId) {
		Favorite f = new Favorite();
		// user_id is fixed to 0, so favorites are stored and matched under that one value.
		f.setUser_id(0);
		f.setGd_id(gdId);
		
		FavoriteDao fDao = new FavoriteDao();
		fDao.openWritable();
		long result;
		// A limit of "1" is enough because only the first match's id is used.
		List<Favorite> favorites = fDao.queryFavorites(f, "1", DEFAULT_FAVORITE_COLUMNS);
		if (favorites != null && favorites.size() != 0) {
			result = favorites.get(0).getFavorite_id();
		} else {
			// When nothing matches, the new row's ID from insert is returned. Running the query
			// first is what keeps a second row from being added for the same product.
			result = fDao.insertFavorite(f);
		}
		
		fDao.close();
		return result;
	}
	
	/**
	 * 查出所有的收藏项
	 * 
	 * @return 收藏项列表
	 */
	public static List<Favorite> getFavorites() {
		Favorite fav = new Favorite();
		fav.setUser_id(0L);
		// Matching on user_id alone returns every favorite stored under user 0.
		return getFavoritesBy(fav, "user_id");
	}

	/**
	 * 根据传入的条件查询出收藏项
	 * 
	 * @param fav
	 *            Favorite
	 * @param columns
	 *            查询字段
	 * @return 收藏项列表
	 */
	private static List<Favorite> getFavoritesBy(Favorite fav, String... columns) {
		FavoriteDao fDao = new FavoriteDao();
		fDao.openWritable();
		List<Favorite> result = fDao.queryFavorites(fav, null, columns);
		fDao.close();
		return result;
	}
	
	/**
	 * 删除收藏项
	 * 
	 * @param favoriteIds
	 *            收藏项id列表
	 */
	public static void deleteFavorites(List<Long> favoriteIds) {
		// A null or empty list returns before any DAO is opened.
		if (favoriteIds == null || favoriteIds.size() == 0) {
			return;
		}
		FavoriteDao favoriteDao = new FavoriteDao();
		favoriteDao.openWritable();
		// Each id is removed by its own delete on the same open DAO.
		for (Long favoriteId : favoriteIds) {
			favoriteDao.deleteFavorite(favoriteId);
		}
		favoriteDao.close();
	}
	
	/**
	 * 删除收藏项
	 * 
	 * @param favoriteId long 收藏项id
	 */
	public static void deleteFavoriteById(long favoriteId) {
		List<Long> idList = new ArrayList<Long>(1);
		idList.add(favoriteId);
		deleteFavorites(idList);
	}
	
	/**
	 * 查询商品收藏状态
	 * 
	 * @param gdId 商品id
	 * @return 收藏项列表项，没有返回null
	 */
	public static Favorite findFavorite(long gdId) {
		
		Favorite fav = new Favorite();
		fav.setUser_id(0);
		fav.setGd_id(gdId);
		List<Favorite> found = getFavoritesBy(fav, DEFAULT_FAVORITE_COLUMNS);
		
		Favorite result = null;
		// null, not an empty list, signals that the product has no favorite row.
		if (found != null && found.size() != 0) {
			result = found.get(0);
		}

		return result;
	}
}
