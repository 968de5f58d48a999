/*
 * Immutable outcome of a request, made of a success flag, the server or error message and an
 * optional payload such as a LoginedUser.
 */
package com.selmelia.weike.android.entity;

public class Results {

	private final boolean success;
	private final String message;
	private final Object object;

	public Results(boolean success, String message, Object object) {
		this.success = success;
		this.message = message;
		this.object = object;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public Object getObject() {
		return object;
	}
}
