package com.selmelia.weike.android.activity.account;

import com.selmelia.weike.android.activity.BaseActivity;

public class AccountMergeActivity extends BaseActivity {
}
