/*
 * Maps the phone maker to a ROM family by lowercase substring match in a fixed order; any unknown
 * maker gives OTHER.
 */
package com.selmelia.weike.android.util;

import android.os.Build;

public class OSUtils {

	public enum ROM_TYPE {
		MIUI, EMUI, FLYME, OPPO, VIVO, OTHER
	}

	public static ROM_TYPE getRomType() {
		// String.valueOf keeps a null maker from throwing: it becomes "null" and falls through to
		// OTHER.
		String maker = String.valueOf(Build.MANUFACTURER).toLowerCase();
		if (maker.contains("xiaomi")) {
			return ROM_TYPE.MIUI;
		} else if (maker.contains("huawei") || maker.contains("honor")) {
			return ROM_TYPE.EMUI;
		} else if (maker.contains("meizu")) {
			return ROM_TYPE.FLYME;
		} else if (maker.contains("oppo")) {
			return ROM_TYPE.OPPO;
		} else if (maker.contains("vivo")) {
			return ROM_TYPE.VIVO;
		}
		return ROM_TYPE.OTHER;
	}
}
