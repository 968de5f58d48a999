/*
 * Activity subclass with no members; it keeps the platform's default Activity behaviour.
 */
package com.selmelia.weike.android.activity.learning;

public class LearningCircleActivity extends android.app.Activity {
}
