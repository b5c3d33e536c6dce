/*
 * Sends debug log lines to Logger under the tag DAU-Bidding.
 */
package com.jh.utils;

import com.common.common.utils.Logger;

public class DAULogger {

    public static void LogDByDebug(String msg) {
        Logger.LogD("DAU-Bidding", msg);
    }
}
