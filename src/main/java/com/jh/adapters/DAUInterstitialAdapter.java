/*
 * Base of the interstitial adapters, built like the banner one. Each notify method runs the
 * DAUAdsAdapter report first, then tells the DAUInterstitialCoreListener, and a show-error path is
 * added that the base class does not have.
 */
package com.jh.adapters;

import android.content.Context;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.utils.ErrorMsgReportManager;

/**
 * Base of the interstitial adapters; each notification also tells the core listener.
 */
public abstract class DAUInterstitialAdapter extends DAUAdsAdapter<DAUInterstitialConfig> {
    private DAUInterstitialCoreListener coreListener;

    public DAUInterstitialAdapter(Context ctx, DAUInterstitialConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUInterstitialCoreListener coreListener) {
        super(ctx, adzConfig, adPlatConfig);
        this.coreListener = coreListener;
    }

    @Override
    protected void notifyRequestAdSuccess(double price) {
        // The price is stored before the core's onReceiveAdSuccess, so the core can read
        // getAdPrice there.
        super.notifyRequestAdSuccess(price);
        coreListener.onReceiveAdSuccess(this);
    }

    @Override
    protected void notifyRequestAdFail(String error) {
        super.notifyRequestAdFail(error);
        coreListener.onReceiveAdFailed(this, error);
    }

    @Override
    protected void notifyShowAd() {
        super.notifyShowAd();
        coreListener.onShowAd(this);
    }

    /**
     * Handled like a request failure: the message is saved under adzCode, and ad_show_error goes
     * out with code and msg, subject to canReportData and canReportBidding. Only then does the
     * core hear onShowAdError.
     */
    protected void notifyShowAdError(int code, String msg) {
        ErrorMsgReportManager.getInstance().saveErrorMsg(adzConfig.adzCode, msg);
        report("ad_show_error", true, "code", code, "msg", msg);
        coreListener.onShowAdError(this, code, msg);
    }

    @Override
    protected void notifyClickAd() {
        super.notifyClickAd();
        coreListener.onClickAd(this);
    }

    @Override
    protected void notifyCloseAd() {
        super.notifyCloseAd();
        coreListener.onCloseAd(this);
    }
}
