/*
 * Checks the first screen after login. A good login lands on the Me tab, which shows the user's
 * name, number, level and the default round avatar. A wrong password stays on the login screen and
 * shows the server's message as a toast. Parent and teacher accounts see different entries.
 */
package com.selmelia.weike.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.selmelia.weike.android.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {

	@Test
	public void signInShowsTheMeTab() {
		Activity main = login("liming", "123456");
		assertEquals("我", text(main, R.id.title));
		assertEquals("李明", text(main, R.id.szUserName));
		assertEquals("微课号：100001", text(main, R.id.szUserWeikehao));
		assertEquals("Lv.3", text(main, R.id.integralLv));
		ImageView avatar = main.findViewById(R.id.szUserIcon);
		assertEquals(R.drawable.avatar_default_round, shadowOf(avatar.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void wrongPasswordStaysOnLoginWithServerMessage() {
		// On failure login returns the login activity itself, and the toast carries the server's
		// message unchanged.
		assertTrue(login("liming", "wrong") instanceof LoginActivity);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void modulesFollowUserTypeAndDataOption() {
		Activity parent = login("liming", "123456");
		// A parent gets the child label and no timetable or class circle; a teacher gets the class
		// label with those entries and no graduation entry.
		assertEquals("孩子", text(parent, R.id.tv_class));
		assertVisible(parent, false, R.id.timetableArea, R.id.classCircle_layout);
		assertVisible(parent, true, R.id.graduateArea, R.id.integraArea, R.id.docArea, R.id.collectArea, R.id.layout_circles, R.id.learningCircleArea);
		Activity teacher = login("liteacher", "123456");
		assertEquals("班级", text(teacher, R.id.tv_class));
		assertVisible(teacher, true, R.id.timetableArea, R.id.classCircle_layout, R.id.layout_class);
		assertVisible(teacher, false, R.id.graduateArea);
	}

	/**
	 * visible means VISIBLE and anything else means GONE, so an INVISIBLE view fails both ways.
	 */
	private static void assertVisible(Activity activity, boolean visible, int... ids) {
		for (int id : ids) {
			assertEquals(visible ? View.VISIBLE : View.GONE, activity.findViewById(id).getVisibility());
		}
	}
}
