/*
 * Login screen that reads the account and password from its layout and builds a LoginModel for the
 * configured region. The blocking login runs on a worker thread, and the result is handed back to
 * the main thread. There it either opens MainActivity and closes this screen or shows the server's
 * message.
 */
package com.selmelia.weike.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.selmelia.weike.android.R;
import com.selmelia.weike.android.entity.LoginUser;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.entity.WebsiteConfig;
import com.selmelia.weike.android.model.LoginModel;
import com.selmelia.weike.android.util.AreaPackageConfig;
import com.selmelia.weike.android.util.ToastUtils;

public class LoginActivity extends BaseActivity {

	/**
	 * Bound to the main looper, so runnables posted from the worker thread can safely touch views.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private EditText account;
	private EditText password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		account = findViewById(R.id.account);
		password = findViewById(R.id.password);
		findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
	}

	private void login() {
		LoginUser loginUser = new LoginUser();
		// Only the account is trimmed; the password is sent exactly as typed.
		loginUser.setUsername(account.getText().toString().trim());
		loginUser.setPassword(password.getText().toString());
		loginUser.setLoginMode(0);
		WebsiteConfig websiteConfig = new WebsiteConfig(AreaPackageConfig.getRegionId(), AreaPackageConfig.getEtohUrl());
		final LoginModel loginModel = new LoginModel(this, websiteConfig, loginUser, true, true, handler);
		// LoginModel.login does its network I/O synchronously, and the platform forbids network
		// calls on the main thread, so it runs on a separate thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Results results = loginModel.login();
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (results.isSuccess()) {
							startActivity(new Intent(LoginActivity.this, MainActivity.class));
							finish();
						} else {
							ToastUtils.displayTextShort(LoginActivity.this, results.getMessage());
						}
					}
				});
			}
		}).start();
	}
}
