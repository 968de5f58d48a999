/*
 * Base class for the Robolectric tests. Each test class gets one local EtohServer on a free port,
 * and its URL goes into the etohUrl system property. waitFor pumps the main looper until a
 * condition holds or about five seconds pass. login drives the real login screen and returns
 * whichever activity it ends on, while signIn logs in without any screen. Subclasses read the
 * server's records to check which bind and unbind calls were made.
 */
package com.selmelia.weike.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.selmelia.weike.android.activity.LoginActivity;
import com.selmelia.weike.android.activity.MainActivity;
import com.selmelia.weike.android.entity.LoginUser;
import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.entity.WebsiteConfig;
import com.selmelia.weike.android.model.LoginModel;
import com.selmelia.weike.android.tabfragment.BaseFragment;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import etoh.EtohServer;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * Shared by every test in the subclass; its records list fills with bind and unbind lines in
	 * the order the requests arrive.
	 */
	protected static EtohServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the OS pick a free port; the account data path is relative to the working
		// directory.
		server = new EtohServer(0, Paths.get("stubs/server/accounts.tsv"));
		System.setProperty("etohUrl", "http://127.0.0.1:" + server.getPort());
	}

	@AfterClass
	public static void stopServer() {
		// Clearing the property keeps a later test class from reaching this stopped server's port.
		server.stop();
		System.clearProperty("etohUrl");
	}

	public static void waitFor(BooleanSupplier done) {
		// Up to 250 rounds of idling the main looper and sleeping 20 ms, about five seconds, so
		// background work can post its results; on timeout it returns quietly and the caller's
		// assert then fails.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		// One last idle runs anything posted after the final check, so waitFor(() -> true) simply
		// runs pending main-thread work once.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static Activity login(String account, String password) {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		((EditText) login.findViewById(R.id.account)).setText(account);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.login).performClick();
		// A finished login screen or any toast ends the wait: the first is taken as success, the
		// second as failure.
		waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
		Intent next = shadowOf(login).getNextStartedActivity();
		// No started activity means the login did not go through, so the login screen itself is
		// returned for asserts on it.
		if (next == null) {
			return login;
		}
		// The started intent is replayed into a fully set-up MainActivity so that its extras reach
		// it, and the posts made during setup are then run.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	public static LoginedUser signIn(String account, String password) {
		LoginUser loginUser = new LoginUser();
		loginUser.setUsername(account);
		loginUser.setPassword(password);
		WebsiteConfig config = new WebsiteConfig("1", System.getProperty("etohUrl"));
		// Logs in through LoginModel directly against the local server, with no screen, and
		// returns the user carried in its result.
		return (LoginedUser) new LoginModel(RuntimeEnvironment.getApplication(), config, loginUser, true, true, null).login().getObject();
	}

	public static BaseFragment tab(Activity main) {
		return (BaseFragment) main.getFragmentManager().findFragmentById(android.R.id.content);
	}

	/**
	 * The index is zero-based over all records since the server started, so callers pass the size
	 * they saw before acting.
	 */
	public static String nextRecord(int index) {
		waitFor(() -> server.records.size() > index);
		return server.records.get(index);
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
