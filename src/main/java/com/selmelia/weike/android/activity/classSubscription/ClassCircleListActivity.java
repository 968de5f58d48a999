package com.selmelia.weike.android.activity.classSubscription;

import com.selmelia.weike.android.activity.BaseActivity;

public class ClassCircleListActivity extends BaseActivity {
}
