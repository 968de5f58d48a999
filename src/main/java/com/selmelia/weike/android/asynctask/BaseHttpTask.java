/*
 * Sends a form-encoded HTTP POST and turns the JSON reply into a Results. A worker thread can call
 * the static post directly. The AsyncTask path takes three Params and runs post in the background,
 * where an optional data callback can build a payload from the JSON. The outcome then goes to the
 * success or fail callback on the main thread.
 */
package com.selmelia.weike.android.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.interfaces.AsyncTaskDataCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class BaseHttpTask extends AsyncTask<Params, Void, Results> {

	private AsyncTaskSuccessCallback successCallback;
	private AsyncTaskFailCallback failCallback;
	private AsyncTaskDataCallback dataCallback;

	public BaseHttpTask(Context context, boolean showProgress) {
	}

	public void setAsyncTaskSuccessCallback(AsyncTaskSuccessCallback callback) {
		successCallback = callback;
	}

	public void setAsyncTaskFailCallback(AsyncTaskFailCallback callback) {
		failCallback = callback;
	}

	public void setAsyncTaskDataCallback(AsyncTaskDataCallback callback) {
		dataCallback = callback;
	}

	/**
	 * Copies fields before adding the ticket, so the caller's map is not modified; a null ticket
	 * is left out of the body.
	 */
	public static JSONObject post(String url, String ticket, Map<String, String> fields) throws IOException {
		Map<String, String> form = new HashMap<String, String>(fields);
		if (ticket != null) {
			form.put("ticket", ticket);
		}
		StringBuilder body = new StringBuilder();
		// Keys and values are URL-encoded as UTF-8 and joined with "&", so a=1 and b="x y" become
		// a=1&b=x+y. HashMap iteration means the field order is not fixed.
		for (Map.Entry<String, String> field : form.entrySet()) {
			body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(field.getKey(), "UTF-8"))
					.append('=').append(URLEncoder.encode(String.valueOf(field.getValue()), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		// Any status other than 200 becomes an IOException before the body is read.
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + connection.getResponseCode());
		}
		ByteArrayOutputStream answer = new ByteArrayOutputStream();
		try (InputStream in = connection.getInputStream()) {
			byte[] buffer = new byte[4096];
			// Reads in 4 KB chunks until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buffer)) > 0; ) {
				answer.write(buffer, 0, n);
			}
		}
		return JSON.parseObject(answer.toString("UTF-8"));
	}

	@Override
	@SuppressWarnings("unchecked")
	protected Results doInBackground(Params... params) {
		try {
			// The Params order is fixed: index 0 is the ticket, 1 is the URL and 2 is the form
			// field map.
			JSONObject json = post((String) params[1].getValue(), (String) params[0].getValue(), (Map<String, String>) params[2].getValue());
			Object object = dataCallback == null ? null : dataCallback.dataCallback(json);
			return new Results(json.getBooleanValue("success"), json.getString("message"), object);
		} catch (Exception e) {
			// Any failure becomes an unsuccessful Results made of a fixed prefix plus the
			// exception message. This covers I/O errors, an unparsable reply and an error thrown
			// by the data callback.
			return new Results(false, "网络连接失败：" + e.getMessage(), null);
		}
	}

	@Override
	protected void onPostExecute(Results results) {
		// Runs on the main thread; when the matching callback is null, the result is dropped.
		if (results.isSuccess()) {
			if (successCallback != null) {
				successCallback.successCallback(results);
			}
		} else if (failCallback != null) {
			failCallback.failCallback(results);
		}
	}
}
