// Stand-in for the Meizu push SDK (a device push service): a push id of its own making.
package com.meizu.cloud.pushsdk;

import android.content.Context;

import java.util.UUID;

public class PushManager {

	private static final String PUSH_ID = "meizu-" + UUID.randomUUID();

	public static String getPushId(Context context) {
		return PUSH_ID;
	}
}
