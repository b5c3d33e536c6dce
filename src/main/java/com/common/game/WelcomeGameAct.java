/*
 * Base of the launch activity. Subclasses supply initSuccess and initFail, and onCreate starts the
 * consent request whose outcome decides which of them runs.
 */
package com.common.game;

import android.app.Activity;
import android.os.Bundle;

import com.common.common.UserApp;
import com.common.common.utils.Logger;
import com.common.route.privacy.NewGDPRDelegate;

import gdpr.UmpConsentHelper;

/**
 * The launcher: runs the consent request, then hands on to initSuccess, or to initFail when the
 * init throws.
 */
public abstract class WelcomeGameAct extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Only an exception thrown while requestConsent is being called reaches initFail; once
            // the delegate completes, whatever its code or status, the launch counts as done.
            UmpConsentHelper.getInstance().requestConsent(this, new NewGDPRDelegate() {
                @Override
                public void onComplete(int code, int status, String msg) {
                    Logger.LogD("WelcomeGameAct", "consent complete: " + msg);
                    // Marked done before initSuccess, so UserApp.isRestored reads false from then
                    // on.
                    UserApp.curApp().setLaunchInitDone();
                    initSuccess();
                }
            });
        } catch (Exception e) {
            Logger.LogD("WelcomeGameAct", "init failed: " + e);
            initFail();
        }
    }

    public abstract void initSuccess();

    public abstract void initFail();
}
