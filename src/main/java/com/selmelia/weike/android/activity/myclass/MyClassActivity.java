/*
 * Activity subclass with no members; it keeps the platform's default Activity behaviour.
 */
package com.selmelia.weike.android.activity.myclass;

public class MyClassActivity extends android.app.Activity {
}
