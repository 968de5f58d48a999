/*
 * Immutable wrapper for a single argument passed to BaseHttpTask.execute.
 */
package com.selmelia.weike.android.entity;

public class Params {

	private final Object value;

	public Params(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}
}
