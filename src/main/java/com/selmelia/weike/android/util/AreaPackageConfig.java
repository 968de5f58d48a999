/*
 * Per-region settings loaded once from a raw properties resource, where a JVM system property with
 * the same key overrides any setting. String getters return the value, feature switches parse it
 * as a boolean, and user-type checks look for the user's numeric type in a comma-separated list.
 * init must run first; before that only system properties or empty strings are seen.
 */
package com.selmelia.weike.android.util;

import android.content.Context;

import com.selmelia.weike.android.R;
import com.selmelia.weike.android.entity.LoginedUser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Properties;

public class AreaPackageConfig {

	private static final Properties SETTINGS = new Properties();

	public static void init(Context context) {
		// Read as UTF-8 so non-ASCII values load intact; a read failure stops startup with an
		// IllegalStateException.
		try (InputStreamReader reader = new InputStreamReader(context.getResources().openRawResource(R.raw.area_package), "UTF-8")) {
			SETTINGS.load(reader);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String get(String key) {
		// A system property wins, then the resource value, then an empty string, so getters never
		// return null.
		return System.getProperty(key, SETTINGS.getProperty(key, ""));
	}

	private static boolean isOn(String key) {
		// Only "true", in any letter case, counts as on; a missing key gives false.
		return Boolean.parseBoolean(get(key));
	}

	private static boolean isShownTo(String key, LoginedUser user) {
		// Entries must match exactly: "1,3" shows the item to types 1 and 3, but an entry " 3"
		// with a leading space would not match 3.
		return Arrays.asList(get(key).split(",")).contains(String.valueOf(user.getUserType().getValue()));
	}

	public static String getEtohUrl() {
		return get("etohUrl");
	}

	public static String getRegionId() {
		return get("regionId");
	}

	public static String getAppShortNumber() {
		return get("appShortNumber");
	}

	public static String getAppGetuiPversion() {
		return get("getuiPversion");
	}

	public static boolean isSupportOtherPush() {
		return isOn("supportOtherPush");
	}

	public static boolean isSupportVivo() {
		return isOn("supportVivo");
	}

	public static boolean isGuanKong() {
		return isOn("guanKong");
	}

	public static boolean isShowLearningCircle() {
		return isOn("learningCircle");
	}

	public static boolean isShowCircle() {
		return isOn("circle");
	}

	public static boolean isShowCollection() {
		return isOn("collection");
	}

	public static boolean isShowIntegral() {
		return isOn("integral");
	}

	public static boolean isShowMyClass(Context context, LoginedUser user) {
		return isShownTo("myClassUserTypes", user);
	}

	public static boolean isShowMyChild(Context context, LoginedUser user) {
		return isShownTo("myChildUserTypes", user);
	}

	public static boolean isShowTimetable(Context context, LoginedUser user) {
		return isShownTo("timetableUserTypes", user);
	}

	public static boolean isShowGraduateBook(Context context, LoginedUser user) {
		return isShownTo("graduateBookUserTypes", user);
	}
}
