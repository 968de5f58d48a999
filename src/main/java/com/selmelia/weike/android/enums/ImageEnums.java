/*
 * Image style choices passed to BitmapUtils.loadImg4Url.
 */
package com.selmelia.weike.android.enums;

public enum ImageEnums {
	AVATAR_SMALL_5R, AVATAR_SMALL
}
