package com.jh.utils;

import android.text.TextUtils;

import com.jh.config.DAUAdmobChildConfig;
import com.jh.config.DAUAdzBaseConfig;

import java.util.HashMap;

/**
 * Maps the network and instance that won an IronSource auction back to the ad zone's child config.
 */
public class BiddingReportManager {
    private static final String IRONSOURCE = "ironsource";
    private static BiddingReportManager instance;

    private final HashMap<String, DAUAdmobChildConfig> childConfigs = new HashMap<>();

    public static synchronized BiddingReportManager getInstance() {
        if (instance == null) {
            instance = new BiddingReportManager();
        }
        return instance;
    }

    /**
     * The placement id to report against: c2sInstanceId when IronSource itself won, else the virId
     * of the child config whose instanceId is instanceId, or null when none matches.
     */
    public synchronized String getIrsBiddingReportPid(String network, String instanceId, DAUAdzBaseConfig adzConfig, String c2sInstanceId) {
        if (TextUtils.equals(network, IRONSOURCE)) {
            return c2sInstanceId;
        }
        if (adzConfig.admobChildConfigs == null) {
            return null;
        }
        for (DAUAdmobChildConfig child : adzConfig.admobChildConfigs) {
            if (TextUtils.equals(child.instanceId, instanceId)) {
                childConfigs.put(child.virId, child);
                return child.virId;
            }
        }
        return null;
    }

    /**
     * The child config that getIrsBiddingReportPid last returned pid for, or null.
     */
    public synchronized DAUAdmobChildConfig getIrsVirIdsByUnitid(String pid, String c2sInstanceId) {
        return childConfigs.get(pid);
    }
}
