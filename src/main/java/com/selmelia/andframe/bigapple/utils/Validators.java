/*
 * Treats a string as empty when it is null or holds only whitespace, so "  " counts as empty.
 */
package com.selmelia.andframe.bigapple.utils;

public class Validators {

	public static boolean isEmpty(String value) {
		return value == null || value.trim().length() == 0;
	}
}
