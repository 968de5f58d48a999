// Stand-in for the Xiaomi push SDK (a device push service): a reg id of its own making; aliases live at the vendor.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.UUID;

public class MiPushClient {

	private static final String REG_ID = "mi-" + UUID.randomUUID();

	public static String getRegId(Context context) {
		return REG_ID;
	}

	/**
	 * Does nothing here; the real call asks the vendor's service to drop the alias.
	 */
	public static void unsetAlias(Context context, String alias, String category) {
	}
}
