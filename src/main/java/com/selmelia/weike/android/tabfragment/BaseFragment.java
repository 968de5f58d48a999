/*
 * Base fragment giving tab pages shortcuts to the shared login state in BaseActivity. It also
 * provides a two-way command channel with the host activity: callActivity sends commands to it,
 * and callByActivity receives them, returning false unless overridden.
 */
package com.selmelia.weike.android.tabfragment;

import android.app.Fragment;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selmelia.andframe.bigapple.utils.sharepreference.PreferenceModel;
import com.selmelia.weike.android.activity.BaseActivity;
import com.selmelia.weike.android.entity.LoginedUser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BaseFragment extends Fragment {

	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Narrows getContext to BaseActivity; the host activity must extend it, or the cast fails.
	 */
	@Override
	public BaseActivity getContext() {
		return (BaseActivity) getActivity();
	}

	public LoginedUser getLoginedUser() {
		return BaseActivity.getLoginedUser();
	}

	public Handler getHandler() {
		return handler;
	}

	public void callActivity(int cmd, Object... objs) {
		getContext().callByFragment(cmd, objs);
	}

	public boolean callByActivity(int cmd, Object... objs) {
		return false;
	}

	public PreferenceModel getPreferenceModel() {
		return BaseActivity.getPreferenceModel();
	}

	public PreferenceModel getNoticeDB() {
		return BaseActivity.getNoticeDB();
	}

	public void updateNoticeDB() {
		BaseActivity.updateNoticeDB();
	}

	public void cancelAllNotification() {
		((NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}

	/**
	 * Reads a per-day flag in the user's notice store under "sign" followed by today's yyyyMMdd
	 * date. It reads false when unset and needs updateNoticeDB to have run first.
	 */
	public boolean isSignFlag() {
		return getNoticeDB().getBooleanValue("sign" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()));
	}
}
