package com.selmelia.weike.android.activity.clazzcircle;

import com.selmelia.weike.android.activity.BaseActivity;

public class GraduateGuideActivity extends BaseActivity {
}
