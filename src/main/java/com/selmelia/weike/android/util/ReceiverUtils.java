/*
 * Registers a receiver for one action, not exported to other apps, and unregisters it without
 * failing.
 */
package com.selmelia.weike.android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public class ReceiverUtils {

	public static void registerReceiver(Context context, BroadcastReceiver receiver, String action) {
		context.registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
	}

	public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
		// Android throws IllegalArgumentException for a receiver it does not know, so swallowing
		// it makes a repeat or early unregister harmless.
		try {
			context.unregisterReceiver(receiver);
		} catch (IllegalArgumentException notRegistered) {
		}
	}
}
