/*
 * Activity subclass with no members; it keeps the platform's default Activity behaviour.
 */
package com.selmelia.weike.android.activity.integral;

public class SignInActivity extends android.app.Activity {
}
