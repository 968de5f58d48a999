/*
 * Activity subclass with no members; it keeps the platform's default Activity behaviour.
 */
package com.selmelia.weike.android.activity.clazzcircle;

public class GraduateGuideActivity extends android.app.Activity {
}
