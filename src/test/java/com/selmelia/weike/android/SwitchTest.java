/*
 * Checks identity switching from the dialog that the Me tab's change entry opens. The three cases
 * are switching to another identity, a failed switch that sends the user back to login, and
 * tapping the current identity. The asserts read the dialog's list rows, the redrawn tab, the
 * stored login and the server's push records.
 */
package com.selmelia.weike.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.selmelia.weike.android.db.DBManager;
import com.selmelia.weike.android.entity.LoginUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SwitchTest extends AppTest {

	private static ListView identities(Activity main) {
		main.findViewById(R.id.changeArea).performClick();
		// The latest dialog is the one this tap opened.
		return ShadowDialog.getLatestDialog().findViewById(R.id.identityList);
	}

	private static boolean marked(ListView list, int position) {
		// Builds the row view fresh from the adapter to read its check mark; row 0 is the identity
		// currently logged in.
		return ((CheckedTextView) list.getAdapter().getView(position, null, list)).isChecked();
	}

	@Test
	public void switchesToAnotherIdentity() {
		// The vivo maker makes the push records of the switch use type 6.
		ShadowBuild.setManufacturer("vivo");
		Activity main = login("liming", "123456");
		ListView list = identities(main);
		assertTrue(marked(list, 0));
		list.performItemClick(null, 1, 1);
		// Waits for the success toast and for the badge of the new identity to show after the tab
		// reloads.
		waitFor(() -> "切换身份成功！".equals(ShadowToast.getTextOfLatestToast()) && main.findViewById(R.id.tvCirclesNum).isShown());
		assertEquals("微课号：100002", text(main, R.id.szUserWeikehao));
		assertEquals("班级", text(main, R.id.tv_class));
		// The new identity, u2, has 120 unread messages, which are capped at 99+.
		assertEquals("99+", text(main, R.id.tvCirclesNum));
		assertTrue(marked(list, 1));
		// The stored login for website "1" now has the new identity's number as username and keeps
		// the same password.
		LoginUser stored = DBManager.getLoginUserDaoAdapter().getLoginUsers("1").get(0);
		assertEquals("100002/123456", stored.getUsername() + "/" + stored.getPassword());
		// The old identity's push is unbound before the new one is bound.
		assertTrue(server.records.toString(), server.records.get(0).startsWith("unbind userId=u1 pushType=6"));
		assertTrue(nextRecord(1).startsWith("bind userId=u2 pushType=6"));
	}

	@Test
	public void failedSwitchReturnsToLogin() {
		Activity main = login("liming", "123456");
		// Row 2 is an identity whose switch fails.
		identities(main).performItemClick(null, 2, 2);
		waitFor(main::isFinishing);
		Intent next = shadowOf(main).getNextStartedActivity();
		// The login screen is started with auto-login off, and the stored user also loses
		// auto-login and its password.
		assertEquals("false", next.getStringExtra("system.auto.login"));
		LoginUser stored = DBManager.getLoginUserDaoAdapter().getLoginUsers("1").get(0);
		assertFalse(stored.isAutoLogin());
		assertEquals("", stored.getPassword());
	}

	@Test
	public void tappingTheCurrentIdentityOnlyCloses() {
		Activity main = login("liming", "123456");
		// Tapping the current identity only closes the dialog: no switch is made and no toast is
		// shown.
		identities(main).performItemClick(null, 0, 0);
		waitFor(() -> true);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(null, ShadowToast.getTextOfLatestToast());
	}
}
