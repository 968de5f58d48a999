/*
 * User roles with numeric codes; valueOf(int) scans the constants and returns null for an unknown
 * code.
 */
package com.selmelia.weike.android.enums;

public enum UserType {
	STUDENT(1), TEACHER(2), PARENT(3);

	private final int value;

	UserType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public static UserType valueOf(int value) {
		for (UserType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		return null;
	}
}
