package com.selmelia.weike.android.activity.myclass;

import com.selmelia.weike.android.activity.BaseActivity;

public class MyClassActivity extends BaseActivity {
}
