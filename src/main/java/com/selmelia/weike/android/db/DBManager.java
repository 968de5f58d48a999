/*
 * Opens the app's SQLite database and exposes its two DAOs as statics. init must run once before
 * either getter is used; until then both return null.
 */
package com.selmelia.weike.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBManager extends SQLiteOpenHelper {

	private static LoginUserDaoAdapter loginUserDaoAdapter;
	private static SchoolLaunchDao schoolLaunchDao;

	private DBManager(Context context) {
		// Database file name and schema version 1; onCreate runs only when the file does not exist
		// yet.
		super(context, "weike.db", null, 1);
	}

	public static void init(Context context) {
		DBManager manager = new DBManager(context);
		loginUserDaoAdapter = new LoginUserDaoAdapter(manager);
		schoolLaunchDao = new SchoolLaunchDao(manager);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// username and school_id are primary keys, and the DAOs' replace-on-conflict inserts rely
		// on them to overwrite existing rows.
		db.execSQL("CREATE TABLE login_user (username TEXT PRIMARY KEY, password TEXT, login_mode INTEGER, auto_login INTEGER, region_id TEXT)");
		db.execSQL("CREATE TABLE school_launch (school_id TEXT PRIMARY KEY, version INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public static LoginUserDaoAdapter getLoginUserDaoAdapter() {
		return loginUserDaoAdapter;
	}

	public static SchoolLaunchDao getSchoolLaunchDao() {
		return schoolLaunchDao;
	}
}
