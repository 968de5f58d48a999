// Stand-in for the OPPO push SDK's register callback type.
package com.coloros.mcssdk.callback;

public interface PushCallback {
	void onRegister(int responseCode, String registerId);
}
