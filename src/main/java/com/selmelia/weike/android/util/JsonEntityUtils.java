/*
 * Copies the unread-message count, share count and latest avatar URL from a fastjson object into a
 * new map; a field missing from the JSON is stored as null, not zero.
 */
package com.selmelia.weike.android.util;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class JsonEntityUtils {

	public static Map<String, Object> getLearningNewMessageCount(JSONObject jsonObject) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("newMessageCount", jsonObject.getInteger("newMessageCount"));
		map.put("shareCount", jsonObject.getInteger("shareCount"));
		map.put("latestAvatarUrl", jsonObject.getString("latestAvatarUrl"));
		return map;
	}
}
