/*
 * Holds one selectable identity of an account, as listed by LoginDialogListAdapter.
 */
package com.selmelia.weike.android.entity;

import com.selmelia.weike.android.enums.UserType;

public class SelectUserDto {

	private int sequence;
	private String password;
	private UserType userType;
	private int isSync;
	private String userId;

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public UserType getUserType() {
		return userType;
	}

	/**
	 * Takes the numeric code and stores the matching UserType, or null for an unknown code such as
	 * 0.
	 */
	public void setUserType(int userType) {
		this.userType = UserType.valueOf(userType);
	}

	public int getIsSync() {
		return isSync;
	}

	public void setIsSync(int isSync) {
		this.isSync = isSync;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
