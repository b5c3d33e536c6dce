package com.common.common.act.v2;

public class LaunchActHelper {
    private static final LaunchActHelper instance = new LaunchActHelper();

    public static LaunchActHelper getInstance() {
        return instance;
    }

    /**
     * Nothing disables the launcher's request timeout here.
     */
    public boolean isRequestTimeoutDisabled() {
        return false;
    }
}
