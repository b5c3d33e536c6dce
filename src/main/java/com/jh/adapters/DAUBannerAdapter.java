/*
 * Base of the banner adapters. Each notify method first runs the shared report and bookkeeping in
 * DAUAdsAdapter, then passes this adapter to the DAUBannerCoreListener, so the core hears of an
 * event after it is reported.
 */
package com.jh.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;

/**
 * Base of the banner adapters. The ad view goes into rootView; each notification also tells the
 * core listener.
 */
public abstract class DAUBannerAdapter extends DAUAdsAdapter<DAUBannerConfig> {
    protected ViewGroup rootView;
    private DAUBannerCoreListener coreListener;

    public DAUBannerAdapter(ViewGroup rootView, Context ctx, DAUBannerConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUBannerCoreListener coreListener) {
        super(ctx, adzConfig, adPlatConfig);
        this.rootView = rootView;
        this.coreListener = coreListener;
    }

    /**
     * addView appends, so views already in rootView stay unless a subclass removes them.
     */
    protected void addAdView(View view) {
        rootView.addView(view);
    }

    @Override
    protected void notifyRequestAdSuccess(double price) {
        // The superclass stores the price for getAdPrice before the listener hears of it, so the
        // core can read the price inside its callback.
        super.notifyRequestAdSuccess(price);
        coreListener.onReceiveAdSuccess(this);
    }

    @Override
    protected void notifyRequestAdFail(String error) {
        // The error is saved under the zone's adzCode and reported before the core is told.
        super.notifyRequestAdFail(error);
        coreListener.onReceiveAdFailed(this, error);
    }

    @Override
    protected void notifyShowAd() {
        super.notifyShowAd();
        coreListener.onShowAd(this);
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
