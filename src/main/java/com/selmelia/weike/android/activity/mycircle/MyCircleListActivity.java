/*
 * Activity subclass with no members; it keeps the platform's default Activity behaviour.
 */
package com.selmelia.weike.android.activity.mycircle;

public class MyCircleListActivity extends android.app.Activity {
}
