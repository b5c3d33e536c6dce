// Stand-in for the SafeDK monitor's hook: no monitor runs here.
package com.safedk.android.internal;

import android.app.Application;

public class DexBridge {
    public static void appClassOnCreateBefore(Application application) {
    }
}
