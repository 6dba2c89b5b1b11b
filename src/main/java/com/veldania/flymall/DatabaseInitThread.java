/*
 * Seeds the area table on a background thread. When the helper reports no areas, it runs the
 * bundled init_areas.sql asset through the helper and then closes the reader and the stream.
 */
package com.veldania.flymall;

import android.util.Log;

import com.veldania.flymall.db.AreaDbHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

final class DatabaseInitThread extends Thread
{
	final AppStart activity;

	DatabaseInitThread(AppStart activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		AreaDbHelper areaDbHelper = new AreaDbHelper();
		// Skipping when areas already exist keeps the script from running again on every start.
		if(!areaDbHelper.hasAreas()) {
			try {
				InputStream inputStream = activity.getAssets().open("init_areas.sql");
				BufferedReader sqlReader = new BufferedReader(new InputStreamReader(inputStream));
				areaDbHelper.open();
				areaDbHelper.runSqlScript(sqlReader);
				areaDbHelper.close();
				sqlReader.close(); inputStream.close();
				Log.i("app start", "init db");
			} catch (IOException e) {
				System.out.println(e);
			}
		}
	}
}
