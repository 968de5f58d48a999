/*
 * Activity subclass with no members; it keeps the platform's default Activity behaviour.
 */
package com.selmelia.weike.android.activity.classSubscription;

public class CityListActivity extends android.app.Activity {
}
