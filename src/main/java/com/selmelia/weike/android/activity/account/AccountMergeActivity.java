/*
 * Activity subclass with no members; it keeps the platform's default Activity behaviour.
 */
package com.selmelia.weike.android.activity.account;

public class AccountMergeActivity extends android.app.Activity {
}
