/*
 * Fills and probes the local AREAS table. runSqlScript executes a script one statement per line
 * inside a single transaction, and hasAreas checks whether at least one row exists.
 */
package com.veldania.flymall.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;

public final class AreaDbHelper extends BaseDao {
	
	/**
	 * 执行sql脚本文件
	 * 
	 * @param reader sql脚本文件
	 */
	public final void runSqlScript(BufferedReader reader) {
		try {
			SQLiteDatabase db = getWritableDatabase();
			db.beginTransaction();
			
			String line = null;
			
			// Each non-empty line is executed as one whole statement, so a statement cannot span
			// lines.
			while ((line = reader.readLine()) != null) {
				if (!TextUtils.isEmpty(line)) {
					db.execSQL(line);
				}
			}
			
			// This is reached only after every line has run; setTransactionSuccessful must come
			// before endTransaction for the statements to be committed.
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
		} catch (IOException e) {
			System.out.println(e);
		}
	}
	
	
	/**
	 * @return true if there is any area, false otherwise
	 */
	public final boolean hasAreas() {
		SQLiteDatabase db = getReadableDatabase();
		String table = "AREAS";
		String[] columns = new String[] {"area_id"};
		// The limit of "1" fetches at most one area_id, which is enough to tell whether any row
		// exists.
		Cursor cursor = db.query(table, columns, null, null, null, null, null, "1");
		// isAfterLast on a fresh cursor is true only when the query returned no rows.
		if (cursor != null && !cursor.isAfterLast()) {
			cursor.close();
			db.close();
			return true;
		} else {
			cursor.close();
			db.close();
			return false;
		}
	}

}
