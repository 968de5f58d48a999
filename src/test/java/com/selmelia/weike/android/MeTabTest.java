/*
 * Checks the Me tab's entries. Each tap must start the expected activity, which is then built and
 * set up with that intent to prove it starts. Which entries show, and where they lead, depends on
 * the account type and on stored flags. A further test checks that commands and activity results
 * passed from the host make the tab redraw.
 */
package com.selmelia.weike.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.selmelia.weike.android.activity.*;
import com.selmelia.weike.android.activity.account.AccountMergeActivity;
import com.selmelia.weike.android.activity.classSubscription.*;
import com.selmelia.weike.android.activity.clazzcircle.GraduateGuideActivity;
import com.selmelia.weike.android.activity.common.CommonWebViewActivity;
import com.selmelia.weike.android.activity.integral.SignInActivity;
import com.selmelia.weike.android.activity.learning.LearningCircleActivity;
import com.selmelia.weike.android.activity.mychild.MyChildListActivity;
import com.selmelia.weike.android.activity.mycircle.MyCircleListActivity;
import com.selmelia.weike.android.activity.myclass.MyClassActivity;
import com.selmelia.weike.android.common.Constants;
import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.enums.CommandEnum;
import com.selmelia.weike.android.util.CacheUtils;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MeTabTest extends AppTest {

	@Test
	public void entriesOpenTheirScreens() {
		Activity parent = login("liming", "123456");
		// The learning-circle intent must carry the user id and real name as extras.
		Intent circle = opens(parent, R.id.learningCircleArea, LearningCircleActivity.class).getIntent();
		assertEquals("u1/李明", circle.getStringExtra("userId") + "/" + circle.getStringExtra("realName"));
		// Pairs of view id and expected activity, walked two at a time.
		Object[] table = {R.id.szUserInfo, ProfileActivity.class, R.id.layout_class, MyChildListActivity.class, R.id.layout_circles, MyCircleListActivity.class,
				R.id.docArea, MyDocumentActivity.class, R.id.collectArea, MyCollectionActivity.class, R.id.integraArea, SignInActivity.class,
				R.id.graduateArea, GraduateGuideActivity.class, R.id.shezhiArea, SettingActivity.class};
		for (int i = 0; i < table.length; i += 2) {
			opens(parent, (Integer) table[i], (Class<?>) table[i + 1]);
		}
		assertEquals(System.getProperty("etohUrl") + "/help.htm?mapType=1&device=1&ownerType=3",
				opens(parent, R.id.help_layout, CommonWebViewActivity.class).getIntent().getStringExtra("url"));
		// Marks the graduation guide as seen in the prefs file named after user u1; after the
		// broadcast the tab hides the marker, and the entry leads to the graduated book instead of
		// the guide.
		parent.getSharedPreferences("graduateu1", 0).edit().putBoolean("isFirst", false).commit();
		parent.sendBroadcast(new Intent(Constants.ACTION_CLASSGRADUATE_CHANGED));
		waitFor(() -> true);
		assertEquals(View.GONE, parent.findViewById(R.id.signFlag3).getVisibility());
		opens(parent, R.id.graduateArea, ClassGraduatedBookActivity.class);

		// A teacher gets the class, timetable and class-circle entries, and the class-circle
		// screen is told it was opened from the main screen.
		Activity teacher = login("liteacher", "123456");
		opens(teacher, R.id.layout_class, MyClassActivity.class);
		opens(teacher, R.id.timetableArea, ScheduleActivity.class);
		assertEquals(true, opens(teacher, R.id.classCircle_layout, ClassCircleListActivity.class).getIntent().getBooleanExtra("mainValue", false));
		// The class-circle entry leads to a different screen for each of these accounts.
		opens(login("wangfang", "111111"), R.id.classCircle_layout, CityListActivity.class);
		opens(login("liming2", "654321"), R.id.classCircle_layout, SectionsList1Activity.class);
	}

	@Test
	public void mergeEntryShowsForParentWithSyncedParentIdentities() {
		Activity parent = login("liming", "123456");
		// The parent account has synced parent identities, so the merge entry and its new marker
		// both show.
		assertEquals(View.VISIBLE, parent.findViewById(R.id.layout_hebin).getVisibility());
		assertEquals(View.VISIBLE, parent.findViewById(R.id.new_hebin).getVisibility());
		opens(parent, R.id.layout_hebin, AccountMergeActivity.class);
		// Opening the merge screen hides the marker, and a fresh login still hides it, so the seen
		// state outlives the activity.
		assertEquals(View.GONE, parent.findViewById(R.id.new_hebin).getVisibility());
		assertEquals(View.GONE, login("liming", "123456").findViewById(R.id.new_hebin).getVisibility());
		assertEquals(View.GONE, login("liteacher", "123456").findViewById(R.id.layout_hebin).getVisibility());
	}

	@Test
	public void hostHandsCommandsToTheTab() {
		Activity main = login("liming", "123456");
		LoginedUser user = BaseActivity.getLoginedUser();
		// Replaces the logged-in user with a copy whose number and level differ; when the profile
		// screen returns RESULT_OK, the tab must re-read the user.
		JSONObject changed = JSONObject.parseObject("{\"userId\":\"u1\",\"sequence\":100009,\"userType\":3,\"level\":9}");
		BaseActivity.setLoginedUser(new LoginedUser(changed, user.getPassword(), user.getWebsiteConfig()));
		main.findViewById(R.id.szUserInfo).performClick();
		// receiveResult answers the intent that was just started, so the result matches the tab's
		// request.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, null);
		assertEquals("微课号：100009", text(main, R.id.szUserWeikehao));

		// Sets today's sign flag, keyed by sign plus the yyyyMMdd date, so that when the sign-in
		// screen returns OK the tab hides the marker and shows level 9 from the replaced user.
		BaseActivity.getNoticeDB().setBooleanValue("sign" + new SimpleDateFormat("yyyyMMdd").format(new Date()), true);
		main.findViewById(R.id.integraArea).performClick();
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, null);
		assertEquals(View.GONE, main.findViewById(R.id.signFlag1).getVisibility());
		assertEquals("Lv.9", text(main, R.id.integralLv));

		// A plain Map works as the cached counts, not only a parsed JSONObject, and ALL_NEW makes
		// the tab read them.
		CacheUtils.setObjectToCache("unread_numu1", Collections.singletonMap("newMessageCount", 5));
		tab(main).callActivity(CommandEnum.ALL_NEW.getValue());
		assertEquals("5", text(main, R.id.tvCirclesNum));
		// The property is read while the command runs, since it is already cleared when the assert
		// passes; clearing it keeps other tests on the default.
		System.setProperty("collection", "false");
		tab(main).callActivity(CommandEnum.REFRESH_FUNCTION_MODULE_LIST.getValue());
		System.clearProperty("collection");
		assertEquals(View.GONE, main.findViewById(R.id.collectArea).getVisibility());
	}

	/**
	 * Taps the view, checks that the next started intent names the expected class, and then builds
	 * that activity with the intent, so a screen that crashes on start fails the test;
	 * getNextStartedActivity removes the intent it returns, so every tap is checked against its
	 * own start.
	 */
	private static Activity opens(Activity from, int id, Class<?> screen) {
		from.findViewById(id).performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
	}
}
