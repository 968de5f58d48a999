/*
 * Reads and writes saved login accounts in the login_user table through the shared open helper,
 * one row per username.
 */
package com.selmelia.weike.android.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selmelia.weike.android.entity.LoginUser;

import java.util.ArrayList;
import java.util.List;

public class LoginUserDaoAdapter {

	private final SQLiteOpenHelper helper;

	LoginUserDaoAdapter(SQLiteOpenHelper helper) {
		this.helper = helper;
	}

	public List<LoginUser> getLoginUsers(String regionId) {
		List<LoginUser> users = new ArrayList<LoginUser>();
		// Newest first: rowid DESC follows insertion order, and a replaced row is reinserted with
		// a new rowid, so it moves to the front.
		Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT username, password, login_mode, auto_login FROM login_user WHERE region_id = ? ORDER BY rowid DESC", new String[]{regionId});
		try {
			while (cursor.moveToNext()) {
				LoginUser user = new LoginUser();
				user.setUsername(cursor.getString(0));
				user.setPassword(cursor.getString(1));
				user.setLoginMode(cursor.getInt(2));
				// auto_login stores 1 for true and 0 for false.
				user.setAutoLogin(cursor.getInt(3) == 1);
				user.setRegionId(regionId);
				users.add(user);
			}
		} finally {
			// Closed in finally, so the cursor is released even when a column read throws.
			cursor.close();
		}
		return users;
	}

	public void modifyLoginUser(LoginUser user) {
		ContentValues values = new ContentValues();
		values.put("username", user.getUsername());
		values.put("password", user.getPassword());
		values.put("login_mode", user.getLoginMode());
		values.put("auto_login", user.isAutoLogin() ? 1 : 0);
		values.put("region_id", user.getRegionId());
		// A username that is already stored is replaced whole, region included, so each username
		// keeps exactly one row.
		helper.getWritableDatabase().insertWithOnConflict("login_user", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
