/*
 * Handles a successful UMP consent-info update. It cancels the pending timeout and reports the
 * request duration. It saves the current consent state, then asks UMP to load and show the consent
 * form when one is required. Its fields are read later by ConsentFormDismissListener, which
 * reports the final state and completes the delegate.
 */
package gdpr;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.common.route.privacy.NewGDPRDelegate;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

class ConsentUpdateSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {

    final UmpConsentHelper helper;
    final Handler updateHandler;
    final long startTime;
    final ConsentInformation information;
    final Context context;
    final NewGDPRDelegate delegate;

    ConsentUpdateSuccessListener(UmpConsentHelper helper, Handler updateHandler, long startTime, ConsentInformation information, Context context, NewGDPRDelegate delegate) {
        this.helper = helper;
        this.updateHandler = updateHandler;
        this.startTime = startTime;
        this.information = information;
        this.context = context;
        this.delegate = delegate;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        helper.log("onConsentInfoUpdateSuccess ");
        // This cancels the timeout posted by requestConsent, so a success after this point never
        // reports "Timeout".
        updateHandler.removeCallbacksAndMessages(null);
        long endTime = System.currentTimeMillis();
        double duration = endTime - startTime;
        helper.reportRequestDuration(duration, true);
        helper.saveConsentState(information.isConsentFormAvailable(), context, 0);
        // The form show is reported only when no purpose-consent string was stored before, so a
        // returning user with saved consent is not counted. The cast is valid because
        // requestConsent only builds this listener for an Activity context.
        if (TextUtils.isEmpty(helper.consentString) && information.isConsentFormAvailable() && context != null && !((Activity) context).isFinishing()) {
            helper.reportUmpShow(1);
        }

        // The dismiss listener is invoked whether or not a form was actually needed, so completion
        // always passes through it.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                (Activity) context,
                new ConsentFormDismissListener(this));
    }
}
