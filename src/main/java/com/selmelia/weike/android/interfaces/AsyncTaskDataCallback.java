/*
 * Builds a payload from the parsed JSON reply; BaseHttpTask calls it in the background and puts
 * the result in Results.
 */
package com.selmelia.weike.android.interfaces;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public interface AsyncTaskDataCallback {
	Object dataCallback(JSONObject jsonObject) throws JSONException;
}
