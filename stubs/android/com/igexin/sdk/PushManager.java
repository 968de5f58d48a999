// Stand-in for the Getui push SDK (a device push service): a client id of its own making.
package com.igexin.sdk;

import android.content.Context;

import java.util.UUID;

public class PushManager {

	private static final PushManager INSTANCE = new PushManager();
	private final String clientId = "getui-" + UUID.randomUUID();

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public String getClientid(Context context) {
		return clientId;
	}
}
