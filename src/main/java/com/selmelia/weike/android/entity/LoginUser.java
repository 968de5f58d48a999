/*
 * Mutable holder of a login account's form values and saved settings. It is filled from the login
 * screen or from a login_user row, and LoginUserDaoAdapter writes it back.
 */
package com.selmelia.weike.android.entity;

public class LoginUser {

	private String username;
	private String password;
	/**
	 * Sent to the server as loginMode; LoginActivity always sets 0.
	 */
	private int loginMode;
	private boolean autoLogin;
	private String regionId;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getLoginMode() {
		return loginMode;
	}

	public void setLoginMode(int loginMode) {
		this.loginMode = loginMode;
	}

	public boolean isAutoLogin() {
		return autoLogin;
	}

	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	public String getRegionId() {
		return regionId;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}
}
