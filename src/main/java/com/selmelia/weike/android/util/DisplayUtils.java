/*
 * Turns dp into pixels by screen density, and scales sizes from a 720-pixel-wide design to the
 * real width (100 on a 1080-pixel screen gives 150).
 */
package com.selmelia.weike.android.util;

import android.content.Context;

public class DisplayUtils {

	private static final int DESIGN_WIDTH = 720;

	public static float getPxByDp(Context context, float dp) {
		return dp * context.getResources().getDisplayMetrics().density;
	}

	public static int getRealPx(Context context, int px) {
		return px * context.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
	}
}
