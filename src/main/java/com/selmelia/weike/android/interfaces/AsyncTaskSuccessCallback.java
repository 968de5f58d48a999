/*
 * Receives a successful Results from BaseHttpTask on the main thread.
 */
package com.selmelia.weike.android.interfaces;

import com.selmelia.weike.android.entity.Results;

public interface AsyncTaskSuccessCallback {
	void successCallback(Results results);
}
