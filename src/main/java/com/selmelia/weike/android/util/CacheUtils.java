/*
 * Holds one process-wide key-to-object store that all callers share until clearAll empties it;
 * being a ConcurrentHashMap, it throws on a null key or value.
 */
package com.selmelia.weike.android.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheUtils {

	private static final Map<String, Object> CACHE = new ConcurrentHashMap<String, Object>();

	public static Object getObjectFromCache(String key) {
		return CACHE.get(key);
	}

	public static void setObjectToCache(String key, Object value) {
		CACHE.put(key, value);
	}

	public static void clearAll() {
		CACHE.clear();
	}
}
