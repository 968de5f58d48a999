package com.selmelia.weike.android.activity.mychild;

import com.selmelia.weike.android.activity.BaseActivity;

public class MyChildListActivity extends BaseActivity {
}
