// Stand-in for the vivo push SDK (a device push service): supported on vivo devices, a reg id of its own making.
package com.vivo.push;

import android.content.Context;
import android.os.Build;

import java.util.UUID;

public class PushClient {

	private static final PushClient INSTANCE = new PushClient();
	private final String regId = "vivo-" + UUID.randomUUID();

	public static PushClient getInstance(Context context) {
		return INSTANCE;
	}

	public boolean isSupport() {
		return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
	}

	public void turnOnPush(IPushActionListener listener) {
		// Reports state 0 immediately and synchronously; the real client reports later.
		listener.onStateChanged(0);
	}

	public void turnOffPush(IPushActionListener listener) {
		listener.onStateChanged(0);
	}

	public String getRegId() {
		return regId;
	}
}
