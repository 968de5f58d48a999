/*
 * BaseActivity subclass with no members of its own, so it only inherits the shared static login
 * state.
 */
package com.selmelia.weike.android.activity;

public class ClassGraduatedBookActivity extends BaseActivity {
}
