/*
 * Downloads an image from a URL on the shared thread-pool executor, decodes it, and sets it on the
 * ImageView on the main thread. A failure is logged and the view is left as it is.
 */
package com.selmelia.weike.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.selmelia.weike.android.enums.ImageEnums;

import java.io.InputStream;
import java.net.URL;

public class BitmapUtils {

	public static void loadImg4Url(Context context, final ImageView imageView, String url, ImageEnums type) {
		new AsyncTask<String, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(String... urls) {
				try (InputStream in = new URL(urls[0]).openStream()) {
					return BitmapFactory.decodeStream(in);
				} catch (Exception e) {
					LogUtils.error("BitmapUtils", "load failed: " + urls[0]);
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				// A null bitmap, from a failed download or an undecodable stream, keeps whatever
				// image the view already shows.
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
	}
}
