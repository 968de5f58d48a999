package com.selmelia.weike.android.activity.integral;

import com.selmelia.weike.android.activity.BaseActivity;

public class SignInActivity extends BaseActivity {
}
