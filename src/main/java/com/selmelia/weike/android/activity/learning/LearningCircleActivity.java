package com.selmelia.weike.android.activity.learning;

import com.selmelia.weike.android.activity.BaseActivity;

public class LearningCircleActivity extends BaseActivity {
}
