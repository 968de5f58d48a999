/*
 * Activity subclass with no members; it keeps the platform's default Activity behaviour.
 */
package com.selmelia.weike.android.activity.mychild;

public class MyChildListActivity extends android.app.Activity {
}
