/*
 * Main screen that hosts one Fragment4 in the content view and relays commands to it. It also
 * records the screen width in AppConstants for other code to use.
 */
package com.selmelia.weike.android.activity;

import android.content.Intent;
import android.os.Bundle;

import com.selmelia.weike.android.AppConstants;
import com.selmelia.weike.android.enums.CommandEnum;
import com.selmelia.weike.android.tabfragment.BaseFragment;
import com.selmelia.weike.android.tabfragment.Fragment4;

public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppConstants.screenWidth = getResources().getDisplayMetrics().widthPixels;
		// Adds the fragment only on first creation; after a restart the fragment manager restores
		// it, and adding it again would stack a duplicate.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().add(android.R.id.content, new Fragment4()).commit();
		}
	}

	/**
	 * Assumes the content fragment is a BaseFragment, or the cast fails; the boolean it returns is
	 * dropped.
	 */
	@Override
	public void callByFragment(int cmd, Object... objs) {
		((BaseFragment) getFragmentManager().findFragmentById(android.R.id.content)).callByActivity(cmd, objs);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 41 triggers a MY_INFO command and 42 a MY_INTEGRA command to the fragment;
		// any other code is ignored.
		if (requestCode == 41) {
			callByFragment(CommandEnum.MY_INFO.getValue());
		} else if (requestCode == 42) {
			callByFragment(CommandEnum.MY_INTEGRA.getValue());
		}
	}
}
