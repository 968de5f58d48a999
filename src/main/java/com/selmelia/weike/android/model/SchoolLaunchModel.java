/*
 * Keeps a LoginedUser and reads the school id from its user JSON.
 */
package com.selmelia.weike.android.model;

import com.selmelia.weike.android.entity.LoginedUser;

public class SchoolLaunchModel {

	private final LoginedUser loginedUser;

	public SchoolLaunchModel(LoginedUser loginedUser) {
		this.loginedUser = loginedUser;
	}

	public String getSchoolId() {
		return loginedUser.getSchoolId();
	}
}
