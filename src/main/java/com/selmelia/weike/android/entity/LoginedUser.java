/*
 * Read-only view of the signed-in user, built from the server's user JSON. Most getters read their
 * field from that JSON on each call, while the password and the site configuration are kept next
 * to it.
 */
package com.selmelia.weike.android.entity;

import com.alibaba.fastjson.JSONObject;
import com.selmelia.weike.android.enums.UserType;

public class LoginedUser {

	public static final int SKIN_DEFAULT = 0;

	private final JSONObject user;
	private final String password;
	private final WebsiteConfig websiteConfig;

	public LoginedUser(JSONObject user, String password, WebsiteConfig websiteConfig) {
		this.user = user;
		this.password = password;
		this.websiteConfig = websiteConfig;
	}

	public String getUserId() {
		return user.getString("userId");
	}

	public String getNickName() {
		return user.getString("nickName");
	}

	public String getSequence() {
		return user.getString("sequence");
	}

	public String getPassword() {
		return password;
	}

	public String getTicket() {
		return user.getString("ticket");
	}

	public String getHeadIcon() {
		return user.getString("headIcon");
	}

	/**
	 * getIntValue yields 0 when the key is missing, and so do the other int getters here.
	 */
	public int getLevel() {
		return user.getIntValue("level");
	}

	public int getMapType() {
		return user.getIntValue("mapType");
	}

	public int getDataOption() {
		return user.getIntValue("dataOption");
	}

	/**
	 * Yields null when userType is missing or matches no constant, because a missing value reads
	 * as 0 and no type has code 0.
	 */
	public UserType getUserType() {
		return UserType.valueOf(user.getIntValue("userType"));
	}

	public WebsiteConfig getWebsiteConfig() {
		return websiteConfig;
	}

	public String getSchoolId() {
		return user.getString("schoolId");
	}
}
