// Stand-in for the OPPO push SDK (a device push service): supported on OPPO devices, a register id of its own making.
package com.coloros.mcssdk;

import android.content.Context;
import android.os.Build;

import com.coloros.mcssdk.callback.PushCallback;

import java.util.UUID;

public class PushManager {

	private static final PushManager INSTANCE = new PushManager();
	private final String registerId = "oppo-" + UUID.randomUUID();

	public static boolean isSupportPush(Context context) {
		return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
	}

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public void register(Context context, String appKey, String appSecret, PushCallback callback) {
		// Answers at once with code 0; the real SDK calls back later, after registering with its
		// service.
		callback.onRegister(0, registerId);
	}

	public void unRegister() {
	}

	public String getRegisterID() {
		return registerId;
	}
}
