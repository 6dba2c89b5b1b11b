/*
 * Reads rows of the AREAS table into Area models. A distinct query runs over the requested
 * columns, and each row is copied column by column into a JSON object as text. fastjson then
 * parses the collected array into Area instances. Callers open the DAO before queryAreas and close
 * it afterwards, as AreaService does.
 */
package com.veldania.flymall.db;

import android.database.Cursor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veldania.flymall.model.Area;

import java.util.ArrayList;
import java.util.List;

public final class AreaDao extends BaseDao {
	
	/**
	 * 根据查询条件，获取地址信息
	 * @param columns 字段
	 * @param whereClause 条件
	 * @param selectionArgs 条件值
	 * @return 地址列表
	 */
	public final List<Area> queryAreas(String[] columns, String whereClause, String... selectionArgs) {
		List<Area> result = null;
		
		// A null or empty condition returns an empty list without querying, so this method never
		// reads the whole table.
		if (whereClause == null || whereClause.length() == 0) {
			result = new ArrayList<Area>(0);
		} else {
			// distinct is true, so rows with the same selected column values come back once.
			boolean distinct = true;
			String table = "AREAS";
			String groupBy = null;
			String having = null;
			String orderBy = null;
			String limit = null;
			
			Cursor cursor = database.query(distinct, table, columns, whereClause, selectionArgs, groupBy, having, orderBy, limit);
			
			// A fresh cursor reports isAfterLast only when the query returned no rows, so this
			// branch is the empty result.
			if (cursor == null || cursor.isAfterLast()) {
				cursor.close();
				result = new ArrayList<Area>(0);
			} else {
				JSONArray jsonArray = new JSONArray();
				JSONObject obj;
				String column = null;
				int columnIndex = 0;
				
				while (cursor.moveToNext()) {
					obj = new JSONObject();
					for (int i = 0; i < columns.length; i++) {
						column = columns[i];
						columnIndex = cursor.getColumnIndex(column);
						// Every value is read as text and converted to the Area property types
						// during parsing, so each column name must match an Area property name.
						obj.put(column, cursor.getString(columnIndex));
					}
					jsonArray.add(obj);
				}
				cursor.close();
				result = JSON.parseArray(jsonArray.toString(), Area.class);
			}
		}
		return result;
	}
}
