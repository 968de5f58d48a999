/*
 * Stores one version number per school in school_launch; writing the same school again replaces
 * its earlier value.
 */
package com.selmelia.weike.android.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SchoolLaunchDao {

	private final SQLiteOpenHelper helper;

	SchoolLaunchDao(SQLiteOpenHelper helper) {
		this.helper = helper;
	}

	public void updateVersion(String schoolId, long version) {
		ContentValues values = new ContentValues();
		values.put("school_id", schoolId);
		values.put("version", version);
		helper.getWritableDatabase().insertWithOnConflict("school_launch", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
