/*
 * Holds the screen width in pixels; it is zero until MainActivity.onCreate writes it.
 */
package com.selmelia.weike.android;

public class AppConstants {
	public static int screenWidth;
}
