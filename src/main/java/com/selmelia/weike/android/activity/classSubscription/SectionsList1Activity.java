package com.selmelia.weike.android.activity.classSubscription;

import com.selmelia.weike.android.activity.BaseActivity;

public class SectionsList1Activity extends BaseActivity {
}
