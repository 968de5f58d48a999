/*
 * Colors a view's background from a header color table that has one entry, so skin must be 0.
 */
package com.selmelia.weike.android.util;

import android.content.Context;
import android.view.View;

public class SkinChooseUtil {

	private static final int[] HEAD_COLORS = {0xFF2F80ED};

	public static void setHeadBackground(Context context, int skin, View view) {
		view.setBackgroundColor(HEAD_COLORS[skin]);
	}
}
