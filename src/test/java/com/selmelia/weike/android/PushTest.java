/*
 * Checks that push unbinding and binding reach the local server with the push type and device id
 * that belong to the phone's maker. The test sets the maker, and sometimes a system property that
 * turns a maker's own channel off. It then reads the record the server appended for that request.
 */
package com.selmelia.weike.android;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.selmelia.andframe.bigapple.utils.sharepreference.PreferenceModel;
import com.selmelia.andframe.bigapple.utils.sharepreference.helper.Types;
import com.selmelia.weike.android.activity.BaseActivity;
import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.oppo.OppoPushCallBack;
import com.selmelia.weike.android.util.getuipush.GetuiPushUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

public class PushTest extends AppTest {

	@Test
	public void unBindPushSendsTheChannelOfThePhoneMaker() {
		Application app = RuntimeEnvironment.getApplication();
		LoginedUser user = signIn("liming", "123456");
		PreferenceModel preferences = BaseActivity.getPreferenceModel();
		// The unbind expected for HUAWEI carries this stored token rather than a generated id.
		preferences.setSystemProperties("huawei_token", "hw-token", Types.STRING);
		// Each case gives the maker, a property to set to false (if any), and the expected push
		// type with the id's start; type 1 is the fallback for unknown makers and for a disabled
		// channel.
		String[][] cases = {{"Xiaomi", "", "2 puserId=mi-"}, {"HUAWEI", "", "3 puserId=hw-token"}, {"Meizu", "", "4 puserId=meizu-"},
				{"OPPO", "", "5 puserId=oppo-"}, {"vivo", "", "6 puserId=vivo-"}, {"Google", "", "1 puserId=getui-"},
				{"Xiaomi", "supportOtherPush", "1 puserId=getui-"}, {"vivo", "supportVivo", "1 puserId=getui-"}};
		// Starting from the current size skips records left by the class's other tests.
		int start = server.records.size();
		for (int i = 0; i < cases.length; i++) {
			ShadowBuild.setManufacturer(cases[i][0]);
			if (!cases[i][1].isEmpty()) {
				System.setProperty(cases[i][1], "false");
			}
			GetuiPushUtil.unBindPush(app, user, preferences);
			// Removing the property again keeps one case from leaking into the next.
			System.getProperties().remove(cases[i][1]);
			String record = nextRecord(start + i);
			assertTrue(record, record.startsWith("unbind userId=u1 pushType=" + cases[i][2]));
		}
	}

	@Test
	public void bindVivoAndOppoCallbackBindAtTheServer() {
		LoginedUser user = signIn("liteacher", "123456");
		int start = server.records.size();
		// The vivo bind is recorded as type 6, and the OPPO callback binds the register id it is
		// given as type 5.
		GetuiPushUtil.bindVivo(RuntimeEnvironment.getApplication(), user);
		assertTrue(nextRecord(start).startsWith("bind userId=u2 pushType=6 puserId=vivo-"));
		new OppoPushCallBack(RuntimeEnvironment.getApplication(), user).onRegister(0, "oppo-42");
		assertTrue(nextRecord(start + 1).startsWith("bind userId=u2 pushType=5 puserId=oppo-42"));
	}
}
