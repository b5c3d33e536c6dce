/*
 * Forwards parameter lookups to the static OnlineConfigAgent.getParam.
 */
package core;

import onlineconfig.OnlineConfigAgent;

public class LegacyOnlineConfig {

    public static String getParam(String key) {
        return OnlineConfigAgent.getParam(key);
    }
}
