/*
 * Push SDK callback that binds the device to the signed-in user once registration succeeds. It
 * posts the returned register id to the server's push bind endpoint in the background.
 */
package com.selmelia.weike.android.oppo;

import android.content.Context;

import com.coloros.mcssdk.callback.PushCallback;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.enums.PushModuleEnum;
import com.selmelia.weike.android.util.AreaPackageConfig;
import com.selmelia.weike.android.util.LogUtils;

import java.util.HashMap;

public class OppoPushCallBack implements PushCallback {

	private final Context context;
	private final LoginedUser loginedUser;

	public OppoPushCallBack(Context context, LoginedUser loginedUser) {
		this.context = context;
		this.loginedUser = loginedUser;
	}

	@Override
	public void onRegister(int responseCode, String registerId) {
		// A non-zero response code means registration failed; it is only logged, and no bind
		// request is sent.
		if (responseCode != 0) {
			LogUtils.debug("pushlog", "OPPO注册失败，错误码：" + responseCode);
			return;
		}
		HashMap<String, String> parammap = new HashMap<String, String>();
		parammap.put("deviceType", "1");
		parammap.put("pversion", AreaPackageConfig.getAppGetuiPversion());
		parammap.put("userId", loginedUser.getUserId());
		parammap.put("puserId", registerId);
		// The register id fills both puserId and channelId.
		parammap.put("channelId", registerId);
		parammap.put("pushType", String.valueOf(PushModuleEnum.OPPO.getValue()));
		// Argument order follows BaseHttpTask.doInBackground: ticket, URL, then the form fields.
		// No callbacks are set, so the outcome is not acted on.
		new BaseHttpTask(context, false).execute(new Params(loginedUser.getTicket()),
				new Params(loginedUser.getWebsiteConfig().getEtohUrl() + "/push/bind.htm"), new Params(parammap));
	}
}
