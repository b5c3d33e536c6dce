package com.jh.adapters;

import android.content.Context;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdzBaseConfig;
import com.jh.utils.ErrorMsgReportManager;

import core.EventReporter;

import java.util.HashMap;

/**
 * Shared base of the ad adapters: the configs, the bid prices and the event reports. Ad life
 * reports (request, show, click, close, adv price) are sent for this platform when canReportData,
 * and once more with getExtraReportParameter() added for the child network when canReportBidding.
 * Union, bid request and timeout show reports always go.
 */
public abstract class DAUAdsAdapter<C extends DAUAdzBaseConfig> {
    protected Context ctx;
    protected C adzConfig;
    protected DAUAdPlatDistribConfig adPlatConfig;
    protected boolean canReportData = true;
    protected boolean canReportBidding = false;
    /** Set by the caller when the bid timed out. */
    public boolean isTimeOut;
    private double adPrice;
    private double losePrice;
    private String losePlat;
    private double startRotaRequestTime;

    public DAUAdsAdapter(Context ctx, C adzConfig, DAUAdPlatDistribConfig adPlatConfig) {
        this.ctx = ctx;
        this.adzConfig = adzConfig;
        this.adPlatConfig = adPlatConfig;
    }

    public abstract boolean startRequestAd();

    public abstract void startShowAd();

    public abstract boolean canShowOrCacheLoad();

    public abstract boolean isCacheRequest();

    protected abstract int getMediationType();

    public abstract void onFinishClearCache();

    /** Parameters of the child network, added to its copy of the reports. */
    public abstract HashMap<String, Object> getExtraReportParameter();

    public boolean isLoaded() {
        return false;
    }

    public void requestC2STimeOut() {
    }

    public boolean isRequestingC2SInstanceAds() {
        return false;
    }

    protected void notifyRequestAdSuccess(double price) {
        adPrice = price;
        report("ad_request_success", true, "price", price);
    }

    protected void notifyRequestAdFail(String error) {
        ErrorMsgReportManager.getInstance().saveErrorMsg(adzConfig.adzCode, error);
        report("ad_request_fail", true, "error", error);
    }

    protected void notifyShowAd() {
        report("ad_show", true);
    }

    protected void notifyClickAd() {
        report("ad_click", true);
    }

    protected void notifyCloseAd() {
        report("ad_close", true);
    }

    protected void reportUnionBidRequest() {
        report("union_bid_request", false);
    }

    protected void reportUnionBidRequestSuccess(double price) {
        report("union_bid_request_success", false, "price", price);
    }

    protected void reportUnionAdvPrice(String price) {
        report("union_adv_price", false, "price", price);
    }

    protected void reportAdvPrice(String price, int type) {
        report("adv_price", true, "price", price, "type", type);
    }

    protected void reportBidPriceRequest(String platformId, String adzPlat, String adIdVals, int subPlatType, int pPlatId) {
        report("bid_price_request", false, "platformId", platformId, "adzPlat", adzPlat, "adIdVals", adIdVals, "isSubPlat", subPlatType, "pPlatId", pPlatId);
    }

    protected void adsOnAdTimeOutShowNewEvent(int code) {
        report("ad_timeout_show", false, "code", code);
    }

    /**
     * Sends eventId with platId, adzCode, adzType and the key/value pairs. When gated, it goes only
     * if canReportData, plus a child copy with the extra parameters if canReportBidding.
     */
    protected void report(String eventId, boolean gated, Object... keyValues) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("platId", adPlatConfig.platId);
        map.put("adzCode", adzConfig.adzCode);
        map.put("adzType", adzConfig.adzType);
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        if (!gated || canReportData) {
            EventReporter.reportEvent(eventId, map, 1);
        }
        if (gated && canReportBidding) {
            map.putAll(getExtraReportParameter());
            EventReporter.reportEvent(eventId, map, 1);
        }
    }

    /** Stores now, in ms, as the rota request time. */
    public void setRotaRequestTime() {
        startRotaRequestTime = System.currentTimeMillis();
    }

    public void setStartRotaRequestTime(double startRotaRequestTime) {
        this.startRotaRequestTime = startRotaRequestTime;
    }

    public double getStartRotaRequestTime() {
        return startRotaRequestTime;
    }

    /** The price of the last successful request. */
    public double getAdPrice() {
        return adPrice;
    }

    public double getLosePrice() {
        return losePrice;
    }

    public void setLosePrice(double losePrice) {
        this.losePrice = losePrice;
    }

    public String getLosePlat() {
        return losePlat;
    }

    public void setLosePlat(String losePlat) {
        this.losePlat = losePlat;
    }
}
