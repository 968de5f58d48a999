/*
 * Checks the learning-circle badge on the Me tab. The tab reads counts from the cache and redraws
 * on the change broadcast. Each check is condensed into a string, so a single assert covers both
 * the visibility and the number. A second test runs BaseHttpTask against the local server and a
 * closed port to see that its success and failure callbacks fire.
 */
package com.selmelia.weike.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.common.Constants;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.util.CacheUtils;
import com.selmelia.weike.android.util.JsonEntityUtils;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BadgeTest extends AppTest {

	private static String badge(Activity main, String counts) {
		// The tab reads the entry keyed by the logged-in user's id, u1 here, and each call
		// replaces that entry.
		CacheUtils.setObjectToCache("unread_numu1", JSON.parseObject(counts));
		return changed(main, true);
	}

	private static String changed(Activity main, boolean learningCircle) {
		// The extra says whether the learning-circle counts changed; with false the badge stays as
		// it was, as the later asserts show.
		main.sendBroadcast(new Intent(Constants.ACTION_STDUY_BAO_CHANGED).putExtra("learningCirleChanged", learningCircle));
		waitFor(() -> true);
		String shown = "";
		// Gives + or - for the count, the point and the avatar, in that order, followed by the
		// count's text; "+--99+" means only the count shows and it reads 99+.
		for (int id : new int[]{R.id.tvCirclesNum, R.id.tvCirclesPoint, R.id.ivCirclesAvatar}) {
			shown += main.findViewById(id).getVisibility() == View.VISIBLE ? "+" : "-";
		}
		return shown + text(main, R.id.tvCirclesNum);
	}

	@Test
	public void badgeShowsTheCachedCounts() {
		Activity main = login("liming", "123456");
		// 100 new messages are capped at "99+" and the shares are then not shown; next, 7 replaces
		// the capped text.
		assertEquals("+--99+", badge(main, "{newMessageCount:100,shareCount:3}"));
		assertEquals("+--7", badge(main, "{newMessageCount:7}"));
		// With no new messages but some shares, the count hides and keeps its old text 7, the
		// point and avatar show, and an empty URL falls back to the default avatar.
		assertEquals("-++7", badge(main, "{newMessageCount:0,shareCount:2,latestAvatarUrl:''}"));
		ImageView avatar = main.findViewById(R.id.ivCirclesAvatar);
		assertEquals(R.drawable.avatar_default_80, shadowOf(avatar.getDrawable()).getCreatedFromResId());
		// A real image URL on the local server makes the tab load it, and -1 means the drawable no
		// longer comes from a resource.
		badge(main, "{shareCount:1,latestAvatarUrl:'" + System.getProperty("etohUrl") + "/img/li.png'}");
		waitFor(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.avatar_default_80);
		assertEquals(-1, shadowOf(avatar.getDrawable()).getCreatedFromResId());
		// With the cache emptied, a broadcast with false leaves the badge as it was, while true
		// hides all three views.
		CacheUtils.clearAll();
		assertEquals("-++7", changed(main, false));
		assertEquals("---7", changed(main, true));
		// Detach, reattach and then remove the tab; afterwards no receiver for the action may be
		// left, so each registration the tab makes must be undone by the time it is removed.
		main.getFragmentManager().beginTransaction().detach(tab(main)).commitNow();
		main.getFragmentManager().beginTransaction().attach(tab(main)).commitNow();
		main.getFragmentManager().beginTransaction().remove(tab(main)).commitNow();
		assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(Constants.ACTION_STDUY_BAO_CHANGED)).size());
	}

	@Test
	public void httpTaskReportsSuccessAndFailure() throws Exception {
		String ticket = signIn("liteacher", "123456").getTicket();
		// The teacher's ticket with user u2 succeeds; an unknown ticket gets the server's re-login
		// message through the fail callback.
		assertEquals("true:{latestAvatarUrl=, newMessageCount=120, shareCount=0}", unread(ticket, System.getProperty("etohUrl")));
		assertEquals("false:请重新登录", unread("wrong", System.getProperty("etohUrl")));
		int closedPort;
		// Opening and closing a socket yields a port with nothing listening, so the request fails
		// to connect; only the prefix of the failure message is checked.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		assertTrue(unread(ticket, "http://127.0.0.1:" + closedPort).startsWith("false:网络连接失败"));
	}

	private static String unread(String ticket, String url) {
		List<String> answers = new ArrayList<>();
		BaseHttpTask task = new BaseHttpTask(RuntimeEnvironment.getApplication(), false);
		// The TreeMap sorts the keys, so the printed map is the same whatever order the result map
		// keeps.
		task.setAsyncTaskSuccessCallback(results -> answers.add("true:" + new TreeMap<>((Map<?, ?>) results.getObject())));
		task.setAsyncTaskFailCallback(results -> answers.add("false:" + results.getMessage()));
		// The data callback shapes the parsed response into the object the success callback
		// receives, which is why exactly these three keys appear.
		task.setAsyncTaskDataCallback(JsonEntityUtils::getLearningNewMessageCount);
		task.execute(new Params(ticket), new Params(url + "/usershare/unReadShareCount.htm"), new Params(Collections.singletonMap("userId", "u2")));
		// Waits until either callback has fired; only the first answer is returned.
		waitFor(() -> !answers.isEmpty());
		return answers.get(0);
	}
}
