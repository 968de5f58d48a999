package com.selmelia.weike.android.activity.mycircle;

import com.selmelia.weike.android.activity.BaseActivity;

public class MyCircleListActivity extends BaseActivity {
}
