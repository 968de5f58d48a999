/*
 * Wraps one private SharedPreferences file chosen by name and offers string and boolean getters
 * and setters. Every write opens a fresh editor and calls apply, which saves asynchronously.
 */
package com.selmelia.andframe.bigapple.utils.sharepreference;

import android.content.Context;
import android.content.SharedPreferences;

import com.selmelia.andframe.bigapple.utils.sharepreference.helper.Types;

public class PreferenceModel {

	private final SharedPreferences preferences;

	public PreferenceModel(Context context, String name) {
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	/**
	 * Reads the key as a string; because of the cast, defValue must be a String or null.
	 */
	public Object getSystemProperties(String key, Object defValue, Types type) {
		return preferences.getString(key, (String) defValue);
	}

	public void setSystemProperties(String key, Object value, Types type) {
		preferences.edit().putString(key, (String) value).apply();
	}

	/**
	 * A key that was never written reads as false.
	 */
	public boolean getBooleanValue(String key) {
		return preferences.getBoolean(key, false);
	}

	public void setBooleanValue(String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}

	public void removeKey(String key) {
		preferences.edit().remove(key).apply();
	}
}
