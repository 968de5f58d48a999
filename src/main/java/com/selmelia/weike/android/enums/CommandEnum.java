/*
 * Numeric commands passed between MainActivity and its fragment; getValue gives the int sent
 * through callByFragment.
 */
package com.selmelia.weike.android.enums;

public enum CommandEnum {
	STUDY_NEW(1), ALL_NEW(2), REFRESH_NOTICE2(3), MY_INFO(4), MY_INTEGRA(5), REFRESH_SKIN(6), REFRESH_FUNCTION_MODULE_LIST(7);

	private final int value;

	CommandEnum(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
