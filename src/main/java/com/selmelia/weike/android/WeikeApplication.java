/*
 * Process-wide Application that stores itself as a static singleton and then initialises the
 * database, the area settings and the skin library, in that order. The platform runs this before
 * any activity is created.
 */
package com.selmelia.weike.android;

import android.app.Application;

import com.selmelia.weike.android.db.DBManager;
import com.selmelia.weike.android.util.AreaPackageConfig;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class WeikeApplication extends Application {

	private static WeikeApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		DBManager.init(this);
		AreaPackageConfig.init(this);
		SkinResourcesUtils.init(this);
	}

	public static WeikeApplication getInstance() {
		return instance;
	}
}
