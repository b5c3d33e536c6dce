/*
 * Called when consent handling completes, with a code, a status and a message.
 */
package com.common.route.privacy;

public interface NewGDPRDelegate {
    void onComplete(int code, int status, String msg);
}
