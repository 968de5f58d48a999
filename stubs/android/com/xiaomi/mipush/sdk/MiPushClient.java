// Stand-in for the Xiaomi push SDK (a device push service): a reg id of its own making and the alias it holds.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class MiPushClient {

	private static final String REG_ID = "mi-" + UUID.randomUUID();
	private static final Set<String> ALIASES = new HashSet<String>();

	public static String getRegId(Context context) {
		return REG_ID;
	}

	public static void unsetAlias(Context context, String alias, String category) {
		ALIASES.remove(alias);
	}
}
