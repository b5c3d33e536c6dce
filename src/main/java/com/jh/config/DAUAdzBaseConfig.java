package com.jh.config;

import java.util.List;

/**
 * What every ad zone has: its type (see bHFu_2.ADS_TYPE_*), its code and its child network configs.
 */
public class DAUAdzBaseConfig {
    public int adzType;
    public String adzCode;
    public List<DAUAdmobChildConfig> admobChildConfigs;
}
