/*
 * Logs in against the configured server and, on success, sets up the session. It publishes the
 * LoginedUser to BaseActivity, opens that user's notice store, saves the account to the database
 * and stores the identities from the reply. Because it blocks on the network, it must be called
 * off the main thread.
 */
package com.selmelia.weike.android.model;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.selmelia.andframe.bigapple.utils.sharepreference.helper.Types;
import com.selmelia.weike.android.activity.BaseActivity;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.db.DBManager;
import com.selmelia.weike.android.entity.LoginUser;
import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.entity.WebsiteConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class LoginModel {

	private final WebsiteConfig websiteConfig;
	private final LoginUser loginUser;
	private final boolean autoLogin;
	private final boolean savePassword;

	public LoginModel(Context context, WebsiteConfig websiteConfig, LoginUser loginUser, boolean autoLogin, boolean savePassword, Handler handler) {
		this.websiteConfig = websiteConfig;
		this.loginUser = loginUser;
		this.autoLogin = autoLogin;
		this.savePassword = savePassword;
	}

	public Results login() {
		Map<String, String> fields = new HashMap<String, String>();
		fields.put("account", loginUser.getUsername());
		fields.put("password", loginUser.getPassword());
		fields.put("loginMode", String.valueOf(loginUser.getLoginMode()));
		JSONObject answer;
		try {
			// Passes a null ticket, so the posted form carries only account, password and
			// loginMode.
			answer = BaseHttpTask.post(websiteConfig.getEtohUrl() + "/login.htm", null, fields);
		} catch (IOException e) {
			return new Results(false, "网络连接失败：" + e.getMessage(), null);
		}
		// When the reply lacks success=true, the server's message is returned and no saved state
		// is touched.
		if (!answer.getBooleanValue("success")) {
			return new Results(false, answer.getString("message"), null);
		}
		LoginedUser loginedUser = new LoginedUser(answer.getJSONObject("user"), loginUser.getPassword(), websiteConfig);
		// setLoginedUser must run before updateNoticeDB, which builds the store name from this
		// user's id.
		BaseActivity.setLoginedUser(loginedUser);
		BaseActivity.updateNoticeDB();
		String password = loginUser.getPassword();
		loginUser.setRegionId(websiteConfig.getRegionId());
		loginUser.setAutoLogin(autoLogin);
		// When savePassword is false, the password is blanked only for the database write and then
		// restored, so loginUser still holds it for the caller.
		loginUser.setPassword(savePassword ? password : "");
		DBManager.getLoginUserDaoAdapter().modifyLoginUser(loginUser);
		loginUser.setPassword(password);
		BaseActivity.getPreferenceModel().setSystemProperties("weike.selectedIdentity", answer.getString("identities"), Types.STRING);
		return new Results(true, answer.getString("message"), loginedUser);
	}
}
