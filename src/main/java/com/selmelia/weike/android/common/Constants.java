/*
 * Intent action strings shared across the app, each namespaced under the app's package.
 */
package com.selmelia.weike.android.common;

public class Constants {
	public static final String ACTION_STDUY_BAO_CHANGED = "com.selmelia.weike.android.STUDY_BAO_CHANGED";
	public static final String ACTION_CLASSGRADUATE_CHANGED = "com.selmelia.weike.android.CLASSGRADUATE_CHANGED";
}
