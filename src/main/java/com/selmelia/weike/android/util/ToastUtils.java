/*
 * Shows the text in a short-duration toast on the given context.
 */
package com.selmelia.weike.android.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	public static void displayTextShort(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
