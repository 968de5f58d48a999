/*
 * Tells the push server to unbind a logged-in user's device, and binds vivo devices. unBindPush
 * builds a parameter map with device type, pversion and user id. When AreaPackageConfig allows
 * vendor push, it adds the token fields from one vendor helper chosen by ROM type, and otherwise
 * from the Getui helper. It then posts the map to the user's site at /push/unBind.htm through
 * BaseHttpTask. Each helper returns puserId and channelId set to the same token, plus a pushType
 * from PushModuleEnum. bindVivo sends the same common fields with the vivo registration id to
 * /push/bind.htm.
 */
package com.selmelia.weike.android.util.getuipush;

import android.content.Context;

import com.coloros.mcssdk.PushManager;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.selmelia.andframe.bigapple.utils.sharepreference.PreferenceModel;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.enums.PushModuleEnum;
import com.selmelia.weike.android.util.AreaPackageConfig;
import com.selmelia.weike.android.util.LogUtils;
import com.selmelia.weike.android.util.OSUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashMap;
import java.util.Map;

public class GetuiPushUtil {

    private static final String TAG = "pushUtil";

    public static void unBindPush(final Context appContext, final LoginedUser loginedUser,
            PreferenceModel preferenceModel) {
        // The task is later executed with the ticket, URL and parameter map in that order, and
        // every request in this class follows that order.
        final BaseHttpTask bindTask = new BaseHttpTask(appContext, false);
        Params sTicket = new Params(loginedUser.getTicket());
        String url = loginedUser.getWebsiteConfig().getEtohUrl() + "/push/unBind.htm";
        Params mUrl = new Params(url);
        HashMap<String, String> parammap = new HashMap<String, String>();
        parammap.put("deviceType", "1");
        parammap.put("pversion", AreaPackageConfig.getAppGetuiPversion());
        parammap.put("userId", loginedUser.getUserId());
        // With vendor push disabled, the Getui client id is always sent, whatever the ROM.
        if (AreaPackageConfig.isSupportOtherPush()) {
            if (OSUtils.getRomType() == OSUtils.ROM_TYPE.MIUI) {
                parammap.putAll(unBindMiui(appContext, loginedUser));
            } else if (OSUtils.getRomType() == OSUtils.ROM_TYPE.EMUI) {
                parammap.putAll(unBindEmui(preferenceModel));
            } else if (OSUtils.getRomType() == OSUtils.ROM_TYPE.FLYME) {
                parammap.putAll(unBindFlyme(appContext));
            } else if (OSUtils.getRomType() == OSUtils.ROM_TYPE.OPPO
                    && PushManager.isSupportPush(appContext.getApplicationContext())) {
                // The OPPO branch needs both the ROM match and SDK support. An OPPO ROM without
                // support fails this test and the vivo test, so it reaches the Getui fallback.
                LogUtils.debug("chench", "OPPO推送解绑");
                // A failure in unRegister is logged and swallowed, so the server unbind request
                // below is still sent.
                try {
                    PushManager.getInstance().unRegister();
                } catch (Exception e) {
                    LogUtils.error("IllegalArgumentException", "OPPO推送解绑失败");
                    e.printStackTrace();
                }
                // The OPPO registration id is read after unRegister has been called.
                parammap.putAll(unBindOppo(appContext));
            } else if (OSUtils.getRomType() == OSUtils.ROM_TYPE.VIVO && isSupportVivo(appContext)) {
                LogUtils.debug(TAG, "VIVO推送解绑");
                try {
                    // The turnOffPush result reaches the listener, where state 0 counts as success
                    // and any other value is logged as an error code. The server request does not
                    // depend on this outcome.
                    PushClient.getInstance(appContext.getApplicationContext()).turnOffPush(new IPushActionListener() {
                        @Override
                        public void onStateChanged(int state) {
                            if (0 != state) {
                                LogUtils.debug(TAG, "VIVO关闭推送失败，错误码：" + state);
                            } else {
                                LogUtils.debug(TAG, "VIVO关闭推送成功");
                            }
                        }
                    });
                } catch (Exception e) {
                    LogUtils.error(TAG, "VIVO推送解绑失败");
                    e.printStackTrace();
                }
                // The vivo registration id is read after turnOffPush has been called, and vivo is
                // sent as the push type.
                parammap.putAll(unBindVivo(appContext));
            } else {
                parammap.putAll(unBindGetui(appContext));
            }
        } else {
            parammap.putAll(unBindGetui(appContext));
        }
        // The parameter map is wrapped as the third Params, after the ticket and the URL.
        bindTask.execute(sTicket, mUrl, new Params(parammap));
    }

    /**
     * The Getui client id fills both puserId and channelId. This map is the fallback for any ROM
     * that no vendor branch accepts.
     */
    private static Map<String, String> unBindGetui(Context appContext) {
        Map<String, String> parammap = new HashMap<String, String>();
        parammap.put("puserId", com.igexin.sdk.PushManager.getInstance().getClientid(appContext.getApplicationContext()));
        parammap.put("channelId", com.igexin.sdk.PushManager.getInstance().getClientid(appContext.getApplicationContext()));
        parammap.put("pushType", String.valueOf(PushModuleEnum.GETUI.getValue()));
        return parammap;
    }

    private static Map<String, String> unBindVivo(Context appContext) {
        Map<String, String> parammap = new HashMap<String, String>();
        parammap.put("puserId", PushClient.getInstance(appContext.getApplicationContext()).getRegId());
        parammap.put("channelId", PushClient.getInstance(appContext.getApplicationContext()).getRegId());
        parammap.put("pushType", String.valueOf(PushModuleEnum.VIVO.getValue()));
        return parammap;
    }

    private static Map<String, String> unBindOppo(Context appContext) {
        Map<String, String> parammap = new HashMap<String, String>();
        parammap.put("puserId", PushManager.getInstance().getRegisterID());
        parammap.put("channelId", PushManager.getInstance().getRegisterID());
        parammap.put("pushType", String.valueOf(PushModuleEnum.OPPO.getValue()));
        return parammap;
    }

    /**
     * Meizu's push id fills both token fields when the ROM type is FLYME.
     */
    private static Map<String, String> unBindFlyme(Context appContext) {
        Map<String, String> parammap = new HashMap<String, String>();
        parammap.put("puserId", com.meizu.cloud.pushsdk.PushManager.getPushId(appContext.getApplicationContext()));
        parammap.put("channelId", com.meizu.cloud.pushsdk.PushManager.getPushId(appContext.getApplicationContext()));
        parammap.put("pushType", String.valueOf(PushModuleEnum.MEIZU.getValue()));
        return parammap;
    }

    /**
     * Unlike the other helpers, the Huawei token comes from stored preferences rather than from a
     * vendor SDK call.
     */
    private static Map<String, String> unBindEmui(PreferenceModel preferenceModel) {
        Map<String, String> parammap = new HashMap<String, String>();
        // The key "huawei_token" defaults to an empty string when nothing is stored, so the
        // request still goes out with empty ids.
        parammap.put("puserId", preferenceModel.getString("huawei_token", ""));
        parammap.put("channelId", preferenceModel.getString("huawei_token", ""));
        LogUtils.debug("TAG", "huaweiPushToken是:" + preferenceModel.getString("huawei_token", ""));
        parammap.put("pushType", String.valueOf(PushModuleEnum.HUAWEI.getValue()));
        return parammap;
    }

    // MIUI & 小米推送设置别名 解绑
    private static Map<String, String> unBindMiui(Context appContext, LoginedUser loginedUser) {
        Map<String, String> parammap = new HashMap<String, String>();
        parammap.put("puserId", MiPushClient.getRegId(appContext.getApplicationContext()));
        parammap.put("channelId", MiPushClient.getRegId(appContext.getApplicationContext()));
        parammap.put("pushType", String.valueOf(PushModuleEnum.XIAOMI.getValue()));
        // The alias is unset here, so it is cleared only when the MIUI branch is chosen.
        MiPushClient.unsetAlias(appContext.getApplicationContext(), loginedUser.getUserId(), null);
        return parammap;
    }

    /**
     * No ROM or support check is made here. The caller must decide that vivo applies, or the
     * registration id sent may not be usable.
     */
    public static void bindVivo(final Context appContext, final LoginedUser loginedUser) {
        final BaseHttpTask bindTask = new BaseHttpTask(appContext, false);
        Params sTicket = new Params(loginedUser.getTicket());
        String url = loginedUser.getWebsiteConfig().getEtohUrl() + "/push/bind.htm";
        Params mUrl = new Params(url);
        HashMap<String, String> parammap = new HashMap<String, String>();
        parammap.put("deviceType", "1");
        parammap.put("pversion", AreaPackageConfig.getAppGetuiPversion());
        parammap.put("userId", loginedUser.getUserId());
        parammap.put("puserId", PushClient.getInstance(appContext.getApplicationContext()).getRegId());
        parammap.put("channelId", PushClient.getInstance(appContext.getApplicationContext()).getRegId());
        parammap.put("pushType", String.valueOf(PushModuleEnum.VIVO.getValue()));
        bindTask.execute(sTicket, mUrl, new Params(parammap));
    }

    /**
     * Both the area package configuration and the vivo SDK must report support. The unbind path
     * uses this to choose its vivo branch.
     */
    public static boolean isSupportVivo(Context context) {
        return AreaPackageConfig.isSupportVivo() && PushClient.getInstance(context.getApplicationContext()).isSupport();
    }

}
