// Stand-in for the Google consent (UMP) SDK's consent information: no server is asked; the answer
// is picked by UserMessagingPlatform.answer.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Makes no network request: UserMessagingPlatform.answer, read when the update is requested, picks
 * the outcome, which is posted to the main looper; with NO_ANSWER, neither listener is ever
 * called.
 */
public class ConsentInformation {
    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener successListener,
                                         OnConsentInfoUpdateFailureListener failureListener) {
        UserMessagingPlatform.Answer answer = UserMessagingPlatform.answer;
        if (answer == UserMessagingPlatform.Answer.NO_ANSWER) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer == UserMessagingPlatform.Answer.FAILURE) {
                    failureListener.onConsentInfoUpdateFailure(new FormError(1, "Consent info update failed"));
                } else {
                    successListener.onConsentInfoUpdateSuccess();
                }
            }
        });
    }

    public boolean isConsentFormAvailable() {
        return UserMessagingPlatform.answer == UserMessagingPlatform.Answer.FORM_AVAILABLE;
    }
}
