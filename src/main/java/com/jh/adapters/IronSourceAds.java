/*
 * Tracks one IronSource interstitial or rewarded-video load per key, bounded by a 50-second
 * deadline. The constructor posts the deadline runnable on the main looper and registers this
 * object's listener through the static IronSource setter for the matching ad type. A ready
 * callback that arrives before the deadline cancels the timer and stores the AdInfo. A failure
 * cancels the timer and drops the instance from IronSourceAdsInstance by adsKey. The deadline
 * itself drops the instance and marks later load callbacks to be ignored.
 */
package com.jh.adapters;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;
import com.jh.configmanager.bHFu_2;
import com.jh.utils.DAULogger;

public class IronSourceAds {

    private final String TAG = "IronSourceAds ";
    /**
     * Milliseconds passed to postDelayed, so the deadline fires 50 seconds after construction.
     */
    private final int DEADLINE_TIMEOUT = 50000;
    private String adsKey = "";
    /**
     * Set only by the deadline runnable and never cleared; once true, ready and failed callbacks
     * from both listeners return early, so a late load cannot revive an instance already removed.
     */
    private boolean isDeadLine;
    private Handler handler = new Handler(Looper.getMainLooper());
    private AdInfo adInfo ;
    /**
     * True only after a non-null AdInfo arrived before the deadline; a load failure resets it, but
     * neither the deadline nor a null AdInfo does.
     */
    private boolean isLoadAds = false ;
    /**
     * Defaults to construction time in epoch milliseconds, held as a double;
     * setStartRotaRequestTime can overwrite it.
     */
    private double startRotaRequestTime = System.currentTimeMillis();


    public IronSourceAds(@NonNull String adsKey, int adzType) {
        log(" create timeOut IronSourceAds  adsKey " + adsKey + " adzType：" + adzType);
        this.adsKey = adsKey;
        // Only interstitial and video types get a deadline and a registered listener; any other
        // type gets neither.
        if (adzType == bHFu_2.ADS_TYPE_INTERS) {
            putDeadLineTimeOutRunnable();
            IronSource.setLevelPlayInterstitialListener(levelPlayInterstitialListener);
        } else if (adzType == bHFu_2.ADS_TYPE_VIDEO) {
            putDeadLineTimeOutRunnable();
            IronSource.setLevelPlayRewardedVideoManualListener(levelPlayRewardedVideoManualListener);
        }
    }

    /**
     * Runs on the main thread when the deadline expires; it sets the flag before removing the
     * instance so that callbacks still in flight are discarded.
     */
    private Runnable deadLineTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            log("deadLineTimeOutRunnable");
            isDeadLine = true ;
            removeCacheInstance();
        }
    };

    LevelPlayInterstitialListener levelPlayInterstitialListener = new LevelPlayInterstitialListener() {
        @Override
        public void onAdReady(AdInfo adInfo) {
            log(" onAdReady adInfo " + adInfo);
            if(isDeadLine)return;
            onAdCache(adInfo);
        }

        @Override
        public void onAdLoadFailed(IronSourceError ironSourceError) {
            log(" onAdLoadFailed " + ironSourceError.toString());
            if(isDeadLine)return;
            onAdCacheFail();
        }

        @Override
        public void onAdOpened(AdInfo adInfo) {
            log("onAdOpened");
        }

        @Override
        public void onAdShowSucceeded(AdInfo adInfo) {
            log("onAdShowSucceeded");
        }

        @Override
        public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
            log("onAdShowFailed");
        }

        @Override
        public void onAdClicked(AdInfo adInfo) {
            log("onAdClicked");
        }

        @Override
        public void onAdClosed(AdInfo adInfo) {
            log("onAdClosed");
        }
    };

    LevelPlayRewardedVideoManualListener levelPlayRewardedVideoManualListener = new LevelPlayRewardedVideoManualListener() {
        @Override
        public void onAdOpened(AdInfo adInfo) {
            log(" onAdOpened");
        }

        @Override
        public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
            log(" onAdShowFailed");
        }

        @Override
        public void onAdClosed(AdInfo adInfo) {
            log(" onAdClosed");
        }

        @Override
        public void onAdRewarded(Placement placement, AdInfo adInfo) {
            log(" onAdRewarded");
        }

        @Override
        public void onAdClicked(Placement placement, AdInfo adInfo) {
            log(" onAdClicked");
        }

        @Override
        public void onAdReady(AdInfo adInfo) {
            log(" onAdReady adInfo " + adInfo);
            if(isDeadLine)return;
            onAdCache(adInfo);
        }

        @Override
        public void onAdLoadFailed(IronSourceError ironSourceError) {
            log(" onAdLoadFailed " + ironSourceError.toString());
            if(isDeadLine)return;
            onAdCacheFail();
        }
    };

    private void putDeadLineTimeOutRunnable() {
        handler.postDelayed(deadLineTimeOutRunnable, DEADLINE_TIMEOUT);
    }

    private void removeDeadLineTimeOutRunnable() {
        log("removeDeadLineTimeOutRunnable");
        handler.removeCallbacks(deadLineTimeOutRunnable);
    }

    private void log(String msg) {
        DAULogger.LogDByDebug(TAG + msg);
    }

    public void setStartRotaRequestTime(double startRotaRequestTime) {
        this.startRotaRequestTime = startRotaRequestTime;
    }

    public double getStartRotaRequestTime() {
        return startRotaRequestTime;
    }

    public AdInfo getAdInfo(){
        return adInfo;
    }

    protected boolean isLoadAds() {
        return isLoadAds;
    }

    /**
     * Shared failure path for both listeners; the timer is cancelled first so the deadline
     * runnable cannot remove the instance a second time.
     */
    private void onAdCacheFail() {
        log("onAdCacheFail");
        removeDeadLineTimeOutRunnable();
        isLoadAds = false ;
        removeCacheInstance();
    }

    /**
     * Shared success path; a null AdInfo is handled like a failure by removing the instance,
     * although isLoadAds keeps its prior value.
     */
    private void onAdCache(AdInfo adInfo) {
        log("onAdCache adInfo "+adInfo);
        removeDeadLineTimeOutRunnable();
        if(adInfo == null){
            removeCacheInstance();
            return;
        }

        this.adInfo = adInfo;
        isLoadAds = true ;
    }

    /**
     * Removal is keyed by the adsKey given to the constructor.
     */
    private void removeCacheInstance() {
        log(" removeCacheInstance ");
        IronSourceAdsInstance.removeIronSourceAds(adsKey);
    }
}
