/*
 * Shows a single URL in a full-screen WebView. Callers start it through showWebViewPageByUrl,
 * which passes the address in the "url" extra, and onCreate then reads that extra and loads it.
 */
package com.selmelia.weike.android.activity.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.selmelia.weike.android.activity.BaseActivity;

public class CommonWebViewActivity extends BaseActivity {

	public static void showWebViewPageByUrl(Context context, String url) {
		context.startActivity(new Intent(context, CommonWebViewActivity.class).putExtra("url", url));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
