// Stand-in for the ironSource mediation SDK: no ad network is reached, so loads answer no fill
// unless a test sets servedAd. Every answer is posted to the main looper.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

import java.util.ArrayList;
import java.util.List;

/**
 * No ad network is reached: init always reports completion, and each load takes the static
 * servedAd at call time, answering no fill (code 509) when it is null; every answer is posted to
 * the main looper. A show consumes the ready interstitial and calls onAdOpened, then the
 * impression listeners, then onAdClosed, never onAdShowSucceeded; with none ready it does nothing.
 * The rewarded listener is dropped, and a banner destroyed before its load is answered gets no
 * callback.
 */
public class IronSource {
    /** Set only by tests: the ad every load is filled with. Null means no fill. */
    public static AdInfo servedAd = null;

    private static final List<ImpressionDataListener> impressionListeners = new ArrayList<>();
    private static LevelPlayInterstitialListener interstitialListener;
    private static AdInfo readyInterstitial;

    public static void init(Context context, String appKey, InitializationListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInitializationComplete();
                }
            }
        });
    }

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        impressionListeners.add(listener);
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    /** No rewarded video is ever loaded here, so its listener is never answered. */
    public static void setLevelPlayRewardedVideoManualListener(LevelPlayRewardedVideoManualListener listener) {
    }

    public static void loadInterstitial() {
        AdInfo ad = servedAd;
        post(new Runnable() {
            @Override
            public void run() {
                if (ad != null) {
                    readyInterstitial = ad;
                }
                if (interstitialListener == null) {
                    return;
                }
                if (ad != null) {
                    interstitialListener.onAdReady(ad);
                } else {
                    interstitialListener.onAdLoadFailed(new IronSourceError(509, "No fill"));
                }
            }
        });
    }

    public static boolean isInterstitialReady() {
        return readyInterstitial != null;
    }

    public static void showInterstitial() {
        AdInfo ad = readyInterstitial;
        if (ad == null) {
            return;
        }
        readyInterstitial = null;
        post(new Runnable() {
            @Override
            public void run() {
                if (interstitialListener != null) {
                    interstitialListener.onAdOpened(ad);
                }
                reportImpression(new ImpressionData(ad, "interstitial"));
                if (interstitialListener != null) {
                    interstitialListener.onAdClosed(ad);
                }
            }
        });
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroyed = true;
    }

    public static void loadBanner(IronSourceBannerLayout banner, String placementOrInstance) {
        AdInfo ad = servedAd;
        post(new Runnable() {
            @Override
            public void run() {
                if (banner.destroyed) {
                    return;
                }
                LevelPlayBannerListener listener = banner.getLevelPlayBannerListener();
                if (ad == null) {
                    if (listener != null) {
                        listener.onAdLoadFailed(new IronSourceError(509, "No fill"));
                    }
                    return;
                }
                banner.loadedAd = ad;
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }
        });
    }

    static void reportImpression(ImpressionData impressionData) {
        for (ImpressionDataListener listener : impressionListeners) {
            listener.onImpressionSuccess(impressionData);
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
