/*
 * Finishes the consent flow after the UMP form closes. It runs with or without a form error,
 * reading all its state through the ConsentUpdateSuccessListener that created it.
 */
package gdpr;

import androidx.annotation.Nullable;

import com.common.game.UserGameHelper;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {

    final ConsentUpdateSuccessListener successListener;

    ConsentFormDismissListener(ConsentUpdateSuccessListener successListener) {
        this.successListener = successListener;
    }

    @Override
    public void onConsentFormDismissed(@Nullable FormError formError) {
        successListener.helper.log("onConsentFormDismissed ");
        // showFrom 1 marks the launcher path, so the first consent result can be reported here.
        successListener.helper.saveConsentState(successListener.information.isConsentFormAvailable(), successListener.context, 1);
        UserGameHelper.isRequestLocationInEeaOrUnknownCallback(successListener.helper.isEeaLocation(successListener.context));
        // If the timeout already completed the delegate, it is not completed a second time.
        if (!successListener.helper.requestTimedOut) {
            successListener.delegate.onComplete(0, 0, "onConsentFormDismissed");
        }
    }
}
