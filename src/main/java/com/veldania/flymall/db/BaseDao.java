/*
 * Opens the app's single SQLite file, version 1, through SQLiteOpenHelper and creates its five
 * tables on first open. Subclasses call open, openReadable or openWritable to set the shared
 * database field, then build queries from the column arrays and the where helpers.
 * buildWhereClause and buildWhereArgs take the same column array, so placeholders and values line
 * up by position.
 */
package com.veldania.flymall.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veldania.flymall.AppContext;

/**
 * 数据库访问基类：一个数据库，包含地区、购物车、收藏、热搜和搜索历史表
 */
public class BaseDao extends SQLiteOpenHelper {

	/**
	 * 购物车表的字段，与CartItem的属性名一致
	 */
	public static String[] CART_COLUMNS = new String[] { "cart_id", "gd_id", "article_id", "user_id", "name",
			"img_local", "img_remote", "stock_attr", "num", "price", "is_checked", "invalidation", "stock",
			"act_stock", "act_id", "act_type", "is_act_changed" };

	/**
	 * 收藏表的字段，与Favorite的属性名一致
	 */
	public static String[] FAVORITE_COLUMNS = new String[] { "favorite_id", "user_id", "gd_id", "create_time" };

	/**
	 * 热搜表的字段，关键字在第一位
	 */
	public static String[] HOT_SEARCH_COLUMNS = new String[] { "KEYWORD", "LASTUPDATE" };

	/**
	 * 搜索历史表的字段，关键字在第一位
	 */
	public static String[] SEARCH_HISTORY_COLUMNS = new String[] { "KEYWORD", "LASTUPDATE" };

	/**
	 * 地区表的字段，与Area的属性名一致
	 */
	public static String[] AREA_COLUMNS = new String[] { "area_id", "area", "city_id", "city", "province_id", "province" };

	/**
	 * Set by open, openReadable or openWritable.
	 */
	protected SQLiteDatabase database;

	/**
	 * Uses the application context from AppContext, so every DAO opens the same flymall.db file.
	 */
	public BaseDao() {
		super(AppContext.getInstance(), "flymall.db", null, 1);
	}

	/**
	 * Runs only when the file does not exist yet; each table's column names must match its
	 * *_COLUMNS array, since queries name columns from those arrays.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE AREAS (area_id INTEGER PRIMARY KEY, area TEXT, city_id INTEGER, city TEXT, province_id INTEGER, province TEXT)");
		db.execSQL("CREATE TABLE CART (cart_id INTEGER PRIMARY KEY AUTOINCREMENT, gd_id INTEGER, article_id INTEGER, user_id INTEGER, name TEXT, img_local TEXT, img_remote TEXT, stock_attr TEXT, num INTEGER, price REAL, is_checked INTEGER, invalidation INTEGER, stock INTEGER, act_stock INTEGER, act_id INTEGER, act_type INTEGER, is_act_changed INTEGER)");
		db.execSQL("CREATE TABLE USER_FAVORITE (favorite_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, gd_id INTEGER, create_time INTEGER)");
		// The search tables have no key, so inserting the same keyword twice stores two rows.
		db.execSQL("CREATE TABLE SEARCH_HOT (KEYWORD TEXT, LASTUPDATE INTEGER)");
		db.execSQL("CREATE TABLE SEARCH_HISTORY (KEYWORD TEXT, LASTUPDATE INTEGER)");
	}

	/**
	 * Does nothing, so raising the version passed to the constructor would leave the existing
	 * tables unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * open always opens for writing.
	 */
	public final void open() {
		openWritable();
	}

	public final void openReadable() {
		database = getReadableDatabase();
	}

	public final void openWritable() {
		database = getWritableDatabase();
	}

	/**
	 * "c1 = ? and c2 = ?"; without columns null, which matches every row
	 */
	public static String buildWhereClause(String[] columns) {
		// Null or empty columns give a null clause, which SQLiteDatabase treats as no filter, so
		// an update or delete with it affects every row.
		if (columns == null || columns.length == 0) {
			return null;
		}
		// For {"user_id", "gd_id"} the loop builds "user_id = ? and gd_id = ?".
		StringBuilder where = new StringBuilder();
		for (int i = 0; i < columns.length; i++) {
			if (i > 0) {
				where.append(" and ");
			}
			where.append(columns[i]).append(" = ?");
		}
		return where.toString();
	}

	/**
	 * The values of the given columns, in the same order, as strings
	 */
	public static String[] buildWhereArgs(ContentValues values, String[] columns) {
		// args[i] holds the value of columns[i], and a column missing from values gives null
		// there; unlike buildWhereClause, null columns throw.
		String[] args = new String[columns.length];
		for (int i = 0; i < columns.length; i++) {
			args[i] = values.getAsString(columns[i]);
		}
		return args;
	}
}
