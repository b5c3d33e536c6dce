/*
 * Looks up one online configuration parameter by key through OnlineConfigAgent.
 */
package com.common.common;

import onlineconfig.OnlineConfigAgent;

public class NqR_2 {

    public static String getOnlineConfigParams(String key) {
        return OnlineConfigAgent.getParam(key);
    }
}
