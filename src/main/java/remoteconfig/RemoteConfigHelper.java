/*
 * Static helpers over online configuration values. Each lookup catches exceptions and falls back
 * to an empty string. getParam chooses a source by the platform code. getParamIfVersionMatches
 * returns a value only when the remotely configured app version equals the installed one.
 */
package remoteconfig;

import core.LegacyOnlineConfig;
import onlineconfig.OnlineConfigAgent;

import android.content.Context;
import android.text.TextUtils;

import com.common.common.utils.AppVersionHelper;
import com.common.common.utils.Logger;

/**
 * 在线参数相关
 */

public class RemoteConfigHelper {

    /**
     * 获取开关状态(是否打开)
     */
    public static boolean isSwitchOn() {
        return OnlineConfigAgent.getInstance().isSwitchOn();
    }

    /**
     * 获取在线参数
     *
     * @param key      参数名
     * @param platform 为 0 时读取在线参数，否则返回空串
     */
    public static String getParam(String key, int platform) {
        String param = "";
        // Any exception from a lookup is printed, and the empty default is returned and logged.
        try {
            if (platform == 0) {
                param = decrypt(key);
            } else if (platform == 0) {
                param = decryptLegacy(key);
            } else {
                param = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.LogD("COM-RemoteConfigHelper", "获取在线参数platform:" + platform + ", " + key + ":" + param);
        return param;
    }

    public static String decrypt(String key) {
        String param = "";
        try {
            // This reads from OnlineConfigAgent; a thrown exception yields "".
            param = OnlineConfigAgent.getParam(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }

    public static String decryptValue(String key) {
        // This is the same lookup as decrypt.
        return decrypt(key);
    }

    public static String decryptLegacy(String key) {
        String param = "";
        try {
            // This reads from LegacyOnlineConfig instead of OnlineConfigAgent, with the same empty
            // fallback.
            param = LegacyOnlineConfig.getParam(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }

    public static String getParamIfVersionMatches(Context context, String key) {
        String paramValue = "";
        try {
            String remoteAppVersion = OnlineConfigAgent.getParam("c_appVer");
            String appVersion = AppVersionHelper.getInstance().getAppVersion(context);
            // The match must be exact: "1.2.0" against "1.2.0" returns the parameter, while "1.2"
            // against "1.2.0", or either side empty, returns "".
            if (!TextUtils.isEmpty(remoteAppVersion) && !TextUtils.isEmpty(appVersion) && appVersion.equals(remoteAppVersion)) {
                paramValue = OnlineConfigAgent.getParam(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paramValue;
    }
}
