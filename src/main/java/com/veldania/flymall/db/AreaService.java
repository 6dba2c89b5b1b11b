/*
 * Loads three levels of AREAS rows: provinces, the cities of a province, and the areas of a city.
 * Each method opens its own AreaDao, makes one queryAreas call with a fixed condition, and closes
 * the DAO before returning. The condition value is bound as an argument, so an id with no rows
 * yields an empty list.
 */
package com.veldania.flymall.db;

import com.veldania.flymall.model.Area;

import java.util.List;

public final class AreaService {
	
    public static List<Area> getProvinces() {
		final String[] columns = new String[] {"area_id", "province"};
		// Provinces are the rows whose city_id is 0.
		final String whereClause = "city_id = ?";
		final String[] selectionArgs = new String[] {"0"};
		
		AreaDao areaDao = new AreaDao();
		areaDao.openWritable();
		List<Area> result = areaDao.queryAreas(columns, whereClause, selectionArgs);
		areaDao.close();
		return result;
	}
	
	/**
	 * 获取city
	 * 
	 * @param provinceId 省份id
	 * @return 城市列表
	 */
	public static List<Area> getCities(final long provinceId) {
		final String[] columns = new String[] {"area_id", "city", "city_id"};
		// A city is stored as the row whose area_id equals its own city_id. For example, city 120
		// of province 5 is the row with area_id 120, city_id 120 and province_id 5.
		final String whereClause = "province_id = ? and area_id = city_id";
		final String[] selectionArgs = new String[] {String.valueOf(provinceId)};
		
		AreaDao areaDao = new AreaDao();
		areaDao.openWritable();
		List<Area> result = areaDao.queryAreas(columns, whereClause, selectionArgs);
		areaDao.close();
		return result;
	}
	
	/**
	 * 获取areas（city_id == area_id的除外）
	 * 
	 * @param cityId 城市id
	 * @return 区域列表
	 */
	public static List<Area> getAreas(final long cityId) {
		final String[] columns = new String[] {"area_id", "area"};
		// The inequality drops the city's own row and leaves only the areas under that city.
		final String whereClause = "city_id = ? and area_id != city_id";
		final String[] selectionArgs = new String[] {String.valueOf(cityId)};
		
		AreaDao areaDao = new AreaDao();
		areaDao.openWritable();
		List<Area> result = areaDao.queryAreas(columns, whereClause, selectionArgs);
		areaDao.close();
		return result;
	}
	
}
