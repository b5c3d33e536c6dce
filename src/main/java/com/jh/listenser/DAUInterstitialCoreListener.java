/*
 * Callbacks from an interstitial adapter to the mediation core, each passing the adapter that
 * raised it.
 */
package com.jh.listenser;

import com.jh.adapters.DAUInterstitialAdapter;

/**
 * What an interstitial adapter tells the mediation core.
 */
public interface DAUInterstitialCoreListener {

    void onReceiveAdSuccess(DAUInterstitialAdapter adapter);

    void onReceiveAdFailed(DAUInterstitialAdapter adapter, String error);

    void onShowAd(DAUInterstitialAdapter adapter);

    /**
     * Raised by notifyShowAdError after the message is saved and reported.
     */
    void onShowAdError(DAUInterstitialAdapter adapter, int code, String msg);

    void onClickAd(DAUInterstitialAdapter adapter);

    void onCloseAd(DAUInterstitialAdapter adapter);
}
