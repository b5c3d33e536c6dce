/*
 * Wraps the Google User Messaging Platform consent flow in a single shared instance.
 * requestConsent starts an optional 3-second main-thread timeout and asks UMP for updated consent
 * info. On success, ConsentUpdateSuccessListener shows the form if needed and
 * ConsentFormDismissListener finishes; on failure the inline listener finishes. Each path calls
 * saveConsentState, which reads the IAB TCF purpose-consent string, reports analytics and persists
 * region and consent flags. isEeaLocation and hasUserConsent answer from memory or from that file
 * in a later process. The shared requestTimedOut flag keeps a callback that arrives after the
 * timeout from completing the delegate again.
 */
package gdpr;

import core.EventReporter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.common.act.v2.LaunchActHelper;
import com.common.common.utils.Logger;
import com.common.game.UserGameHelper;
import com.common.route.privacy.NewGDPRDelegate;
import com.common.route.privacy.UmpResultListener;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.HashMap;

/**
 * Ump封装
 */
public class UmpConsentHelper {
    private static UmpConsentHelper instance;

    // 请求是否已超时
    boolean requestTimedOut;
    // 是否在欧盟地区
    private Boolean locationInEea = null;
    // 用户是否同意
    private Boolean userConsent = null;
    // 上次读取的 IABTCF_PurposeConsents
    String consentString;
    private UmpResultListener resultListener;

    private UmpConsentHelper() {
    }

    final void log(String msg) {
        Logger.LogD("UmpHelper", msg);
    }

    /**
     * Any showFrom other than 1 is labelled "game"; status is the raw purpose-consent string.
     */
    private void reportGdprResult(int showFrom, String status) {
        HashMap<String, Object> properties = new HashMap<>(4);
        if (showFrom == 1) {
            properties.put("name", "launcher");
        } else {
            properties.put("name", "game");
        }
        properties.put("result", status);
        log("properties: " + properties);
        EventReporter.reportEvent("gdpr_ump_result", properties, 1);
    }

    /**
     * The value is 1 when the form is about to show after an update, and 2 after the privacy
     * options form closes.
     */
    final void reportUmpShow(int showFrom) {
        HashMap<String, Object> properties = new HashMap<>(2);
        properties.put("ump_show", showFrom);
        log("properties: " + properties);
        EventReporter.reportEvent("gdpr_ump_result", properties, 1);
    }

    /**
     * The duration is a wall-clock difference in milliseconds; hasOnSuccess picks the "success" or
     * "fail" label.
     */
    final void reportRequestDuration(double duration, boolean hasOnSuccess) {
        HashMap<String, Object> properties = new HashMap<>(4);
        if (hasOnSuccess) {
            properties.put("result", "success");
        } else {
            properties.put("result", "fail");
        }
        properties.put("_duration", duration);
        log("properties: " + properties);
        EventReporter.reportEvent("gdpr_ump_request_duration", properties, 1);
    }

    /**
     * @param showFrom 1.启动器 2.游戏 0.默认
     */
    final void saveConsentState(Boolean isInEea, Context context, int showFrom) {
        // With a null context nothing is read, reported or persisted, and the in-memory flags stay
        // as they were.
        if (context != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            String status = "";
            try {
                // If the read throws, for example because a non-string is stored under the key,
                // status stays empty.
                status = sharedPreferences.getString("IABTCF_PurposeConsents", "");
            } catch (Exception e) { // 读取失败时保持空串
            }
            // consentString still holds the value from the previous save. The launcher result is
            // reported only when nothing was stored before the form, that is, for a first
            // decision. The result listener fires only when the flag passed in is true.
            if (showFrom == 1 && TextUtils.isEmpty(consentString)) {
                reportGdprResult(showFrom, status);
                if (resultListener != null && isInEea) {
                    resultListener.onResult();
                }
            } else if (showFrom == 2) {
                reportGdprResult(showFrom, status);
            }

            consentString = status;
            // Only the exact string "0" counts as refusal; "1", "0101" or an empty value all give
            // true.
            userConsent = !"0".equals(status);
            // Callers pass isConsentFormAvailable() here, so the stored region flag follows form
            // availability. The privacy options path passes null, which keeps the previous value.
            if (isInEea != null) {
                locationInEea = isInEea;
            }
            log("mLocationInEUR: " + locationInEea + " mUserConsent: " + userConsent);
            // These flags go to a separate private file so isEeaLocation and hasUserConsent can
            // read them before any request finishes.
            SharedPreferences.Editor editor = context.getSharedPreferences("module_gdpr_ump", Activity.MODE_PRIVATE).edit();
            if (locationInEea != null) {
                editor.putBoolean("ump_is_eur", locationInEea);
            }
            if (userConsent != null) {
                editor.putBoolean("ump_user_consent", userConsent);
            }
            editor.apply();
        }
    }

    /**
     * GDPR 配置
     */
    public void requestConsent(Context context, NewGDPRDelegate delegate) {
        // The flag is reset per request so an earlier timeout does not suppress this request's
        // completion.
        requestTimedOut = false;
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(context);
        final Handler updateHandler = new Handler(Looper.getMainLooper());
        if (!LaunchActHelper.getInstance().isRequestTimeoutDisabled()) {
            updateHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    log("requestTimeOut ");
                    // Set before completing, so a later success or failure callback sees it and
                    // skips its own onComplete.
                    requestTimedOut = true;
                    delegate.onComplete(0, 0, "Timeout");
                }
            }, 3000);
        }

        // UMP needs an Activity, and both listeners cast context to one.
        if (context instanceof Activity) {
            long startTime = System.currentTimeMillis();
            consentInformation.requestConsentInfoUpdate(
                    (Activity) context,
                    params,
                    new ConsentUpdateSuccessListener(this, updateHandler, startTime, consentInformation, context, delegate),
                    new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                        @Override
                        public void onConsentInfoUpdateFailure(@NonNull FormError formError) {
                            log("onConsentInfoUpdateFailure ");
                            // This cancels the pending timeout, so only this path completes the
                            // delegate.
                            updateHandler.removeCallbacksAndMessages(null);
                            long endTime = System.currentTimeMillis();
                            double duration = endTime - startTime;
                            reportRequestDuration(duration, false);
                            saveConsentState(consentInformation.isConsentFormAvailable(), context, 0);
                            UserGameHelper.isRequestLocationInEeaOrUnknownCallback(isEeaLocation(context));
                            if (!requestTimedOut) {
                                delegate.onComplete(0, 0, "onConsentInfoUpdateFailure");
                            }
                        }
                    });
        } else {
            // Without an Activity the timer is cancelled and the delegate completes immediately,
            // and nothing is saved.
            updateHandler.removeCallbacksAndMessages(null);
            delegate.onComplete(0, 0, "Activity 为空");
        }
    }

    public void setResultListener(UmpResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void showPrivacyOptions(Context context) {
        if (context instanceof Activity) {
            UserMessagingPlatform.showPrivacyOptionsForm((Activity) context, new ConsentForm.OnConsentFormDismissedListener() {
                @Override
                public void onConsentFormDismissed(@Nullable FormError formError) {
                    // Only a dismissal without an error records state. showFrom 2 always reports a
                    // "game" result, and the null region flag keeps the previous value.
                    if (formError == null) {
                        reportUmpShow(2);
                        saveConsentState(null, context, 2);
                    }
                }
            });
        }
    }

    /**
     * 是否EEA区域
     */
    public boolean isEeaLocation(Context context) {
        if (context != null) {
            if (locationInEea == null) {
                // When nothing has been saved in this process, the persisted flag is used,
                // defaulting to false.
                return context.getSharedPreferences("module_gdpr_ump", Activity.MODE_PRIVATE).getBoolean("ump_is_eur", false);
            }
            return locationInEea.booleanValue();
        } else {
            return false;
        }
    }

    /**
     * 用户是否同意
     */
    public boolean hasUserConsent(Context context) {
        if (context != null) {
            if (userConsent == null) {
                // Consent defaults to true when nothing has been persisted yet or the context is
                // null.
                return context.getSharedPreferences("module_gdpr_ump", Activity.MODE_PRIVATE).getBoolean("ump_user_consent", true);
            }
            return userConsent.booleanValue();
        } else {
            return true;
        }
    }

    /**
     * The method is already synchronized, so the inner check and block repeat the same guard.
     */
    public synchronized static UmpConsentHelper getInstance() {
        if (instance == null) {
            synchronized (UmpConsentHelper.class) {
                if (instance == null) {
                    instance = new UmpConsentHelper();
                }
            }
        }
        return instance;
    }
}
