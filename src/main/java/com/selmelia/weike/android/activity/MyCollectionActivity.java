/*
 * BaseActivity subclass with no members, so it only inherits the shared login state.
 */
package com.selmelia.weike.android.activity;

public class MyCollectionActivity extends BaseActivity {
}
