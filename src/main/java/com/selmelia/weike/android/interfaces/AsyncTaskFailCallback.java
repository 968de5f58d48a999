/*
 * Receives an unsuccessful Results from BaseHttpTask on the main thread.
 */
package com.selmelia.weike.android.interfaces;

import com.selmelia.weike.android.entity.Results;

public interface AsyncTaskFailCallback {
	void failCallback(Results results);
}
