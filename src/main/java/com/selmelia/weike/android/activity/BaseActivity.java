/*
 * Base activity that keeps process-wide static login state: the current LoginedUser and a per-user
 * notice preference store. getPreferenceModel builds a new wrapper over the shared "weike" file on
 * every call.
 */
package com.selmelia.weike.android.activity;

import android.app.Activity;

import com.selmelia.andframe.bigapple.utils.sharepreference.PreferenceModel;
import com.selmelia.weike.android.WeikeApplication;
import com.selmelia.weike.android.entity.LoginedUser;

public class BaseActivity extends Activity {

	private static LoginedUser loginedUser;
	private static PreferenceModel noticeDB;

	public static LoginedUser getLoginedUser() {
		return loginedUser;
	}

	public static void setLoginedUser(LoginedUser user) {
		loginedUser = user;
	}

	public static PreferenceModel getPreferenceModel() {
		return new PreferenceModel(WeikeApplication.getInstance(), "weike");
	}

	public static PreferenceModel getNoticeDB() {
		return noticeDB;
	}

	/**
	 * Must follow setLoginedUser, because the file name is built from the user id; id 123 gives
	 * "notice123".
	 */
	public static void updateNoticeDB() {
		noticeDB = new PreferenceModel(WeikeApplication.getInstance(), "notice" + loginedUser.getUserId());
	}

	/**
	 * Does nothing by default; MainActivity overrides it to pass commands to its fragment.
	 */
	public void callByFragment(int cmd, Object... objs) {
	}
}
