/*
 * Single-constant enum passed as the value type to PreferenceModel's property methods.
 */
package com.selmelia.andframe.bigapple.utils.sharepreference.helper;

public enum Types {
	STRING
}
