/*
 * Push channels, each with the numeric code that is sent as pushType when a device is bound.
 */
package com.selmelia.weike.android.enums;

public enum PushModuleEnum {
	GETUI(1), XIAOMI(2), HUAWEI(3), MEIZU(4), OPPO(5), VIVO(6);

	private final int value;

	PushModuleEnum(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
