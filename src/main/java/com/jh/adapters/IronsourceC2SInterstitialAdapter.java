/*
 * Loads and shows IronSource LevelPlay interstitials for a client-to-server bidding flow, and
 * reports bid and revenue data. startRequestAd reads the app key and instance id, initializes the
 * SDK through IronsourceInitManager, then either reuses a load already held in the
 * IronSourceAdsInstance pool or starts a fresh one with loadIronAds. A single
 * levelPlayInterstitialListener turns SDK callbacks into the adapter's notify calls;
 * notifyIronAdLoad works out the child placement and reporting flags for the network that filled.
 * requestC2STimeOut parks a started load in the pool, keyed by the interstitial type, so a later
 * request can pick it up.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.adv.core.AdsManager;
import com.common.common.utils.cCRc_2;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdmobChildConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.configmanager.bHFu_2;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.report.IronsourceReportManager;
import com.jh.utils.BiddingReportManager;
import com.jh.utils.DAULogger;
import com.jh.utils.ReportAppPurchaseManager;

import gson.config.bean.local.VirIds;

import java.util.HashMap;
import java.util.List;

public class IronsourceC2SInterstitialAdapter extends DAUInterstitialAdapter {
    // 广告商的标识，请参考AdPlatformIDHelper中内容
    public final static int ADPLAT_C2S_ID = 235;
    private static final String NETWORKNAME = "ironsource";
    /**
     * Second comma-separated value of adIdVals; also the fallback passed when resolving the child
     * placement and its VirIds.
     */
    private String instanceid;
    /**
     * Child placement resolved from the filling network, used as the key for price reports at show
     * and impression time.
     */
    private String childPlacementId;
    /**
     * Config of the filling child network; null when none matches, which turns off bidding reports
     * for non-IronSource fills.
     */
    private DAUAdmobChildConfig mVirIds = null;
    /**
     * True when this request reused a pooled load; onAdOpened then fires the timeout-show event.
     */
    private boolean isCacheInstance;
    /**
     * Set once loadIronAds runs; requestC2STimeOut only caches a request when this is true.
     */
    private boolean isStartLoad;
    /**
     * Extra fields sent with reports for non-IronSource fills, filled in by setBidPlatformId.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<String, Object>();

    public IronsourceC2SInterstitialAdapter(Context context, DAUInterstitialConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUInterstitialCoreListener listener) {
        super(context, adzConfig, adPlatConfig, listener);
    }

    @Override
    protected int getMediationType() {
        return 5;
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // adIdVals must hold at least "appKey,instanceId"; with a single value such as "A" the
        // split gives one part and the request fails at once.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 2) {
            return false;
        }
        String appKey = ids[0];
        instanceid = ids[1];
        log("appkey : " + appKey);
        log("instanceid : " + instanceid);
        // The context is cast to Activity here, so a non-Activity context would fail this check.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(instanceid) || ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // In demand mode this adapter makes no request at all.
        if (IronsourceInitManager.getInstance().isDemandMode()) {
            return false;
        }
        IronsourceInitManager.getInstance().initIronsourceJhSDK(ctx, appKey, new IronsourceInitManager.IronsourceJhInitListener() {
            @Override
            public void onInitSuccess() {
                // Init may finish after the bidding timeout or after the Activity closes; either
                // case drops the result.
                if (ctx == null || ((Activity) ctx).isFinishing() || isTimeOut) {
                    return;
                }
                // The pool is keyed by the interstitial ad type as a string, the same key
                // requestC2STimeOut writes.
                IronSourceAds ironSourceAds = IronSourceAdsInstance.getIronSourceAds(bHFu_2.ADS_TYPE_INTERS + "");
                // A pooled entry still loading means an earlier request owns the SDK load, so
                // starting another is skipped.
                if (ironSourceAds != null && !ironSourceAds.isLoadAds()) {
                    log("存在缓存但正在询价中");
                    return;
                } else if (ironSourceAds != null && ironSourceAds.isLoadAds()) {
                    log("存在缓存且已请求成功 移除缓存池");
                    IronSourceAdsInstance.removeIronSourceAds(bHFu_2.ADS_TYPE_INTERS + "");
                }

                // The local reference survives removal from the pool, so a loaded entry is reused
                // here only if the SDK still reports an ad ready.
                if (ironSourceAds != null && ironSourceAds.isLoadAds() && isLoaded()) {
                    isCacheInstance = true;
                    setStartRotaRequestTime(ironSourceAds.getStartRotaRequestTime());
                    IronSource.setLevelPlayInterstitialListener(levelPlayInterstitialListener);
                    // The cached result is delivered after a 500 ms delay on the main thread
                    // instead of inside the init callback.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyIronAdLoad(ironSourceAds.getAdInfo());
                        }
                    }, 500);
                } else {
                    // Reached when nothing is pooled, or a pooled load finished but the SDK no
                    // longer has an ad ready.
                    loadIronAds();
                }

            }
        });
        return true;
    }

    private void loadIronAds() {
        isStartLoad = true;
        // The listener is set before loading so the ready or failed callback reaches this adapter.
        IronSource.setLevelPlayInterstitialListener(levelPlayInterstitialListener);
        IronSource.loadInterstitial();
        // Marks the request start time that requestC2STimeOut copies into the pooled entry.
        setRotaRequestTime();

        reportChildBidRequest();

        reportUnionBidRequest();
    }

    @Override
    public boolean isLoaded() {
        // Readiness comes straight from the SDK, not from adapter state.
        log("interstitialAd isReady " + IronSource.isInterstitialReady());
        return IronSource.isInterstitialReady();
    }

    @Override
    public boolean isRequestingC2SInstanceAds() {
        IronSourceAds ironSourceAds = IronSourceAdsInstance.getIronSourceAds(bHFu_2.ADS_TYPE_INTERS + "");

        if (ironSourceAds == null) {
            return false;
        }
        // A pooled entry counts as still requesting until it is flagged as loaded.
        return !ironSourceAds.isLoadAds();
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        // Saves win and loss prices under the resolved child placement before showing.
        IronsourceReportManager.getInstance().saveBiddingPrice(childPlacementId, getAdPrice(), getLosePrice(), getLosePlat());
        // Registered under "interstitial" before the show call, so the impression that follows is
        // reported with this adapter's config.
        IronsourceInitManager.getInstance().registerImpressionDataListener("interstitial", new IronsourceInitManager.CustomImpressionDataListener() {
            @Override
            public void onImpressionSuccess(ImpressionData impressionData) {
                log("onImpressionSuccess " + impressionData.toString());
                AdsManager.getInstance().ecpmCallBack(adzConfig.adzType, impressionData.getRevenue());
                String adPlatName = impressionData.getAdNetwork();
                boolean isC2sPlat = TextUtils.equals(adPlatName, NETWORKNAME);
                // Zero or negative revenue skips price reports but is still sent to the app
                // purchase report below.
                if (impressionData.getRevenue() > 0) {
                    // Revenue is scaled by one million before formatting, e.g. 0.0025 becomes
                    // 2500.0.
                    String price = cCRc_2.AEuY(impressionData.getRevenue() * 1000000);
                    // IronSource fills report as this adapter's own price; other networks report
                    // under the child placement.
                    if (isC2sPlat) {
                        reportAdvPrice(price, 1);
                    } else {
                        IronsourceReportManager.getInstance().reportPrice(childPlacementId, price, "");
                    }
                    reportUnionAdvPrice(price);
                }
                ReportAppPurchaseManager.AdsRevenueBean bean = new ReportAppPurchaseManager.AdsRevenueBean(impressionData.getRevenue(), adPlatConfig.platId, adzConfig.adzCode, adPlatName);
                bean.setPrecisionTypeStr(impressionData.getPrecision());
                ReportAppPurchaseManager.getInstance().reportIrsAppPurchase(bean);
            }
        });
        ((Activity) ctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Readiness is checked again on the UI thread, since the ad may have gone between
                // load and show.
                if (IronSource.isInterstitialReady()) {
                    log("IronSource showInterstitial ");
                    IronSource.showInterstitial();
                }
            }
        });

    }

    @Override
    public boolean canShowOrCacheLoad() {
        // Returning false for both flags keeps this adapter out of the shared cache-load and
        // cache-request paths.
        return false;
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    /**
     * 询价超时时，若已开始请求，则将本次请求放入缓存池
     */
    @Override
    public void requestC2STimeOut() {
        log(" requestC2STimeOut ");

        if (isStartLoad) {
            // The new pool entry copies this request's start time, which a later reusing request
            // restores with setStartRotaRequestTime.
            IronSourceAds ironSourceAds = new IronSourceAds(bHFu_2.ADS_TYPE_INTERS + "", bHFu_2.ADS_TYPE_INTERS);
            ironSourceAds.setStartRotaRequestTime(getStartRotaRequestTime());
            IronSourceAdsInstance.putIronSourceAds(bHFu_2.ADS_TYPE_INTERS + "", ironSourceAds);
        } else {
            return;
        }


    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }


    /**
     * Shared by fresh and reused loads; each path sets it on the SDK before results are expected.
     */
    LevelPlayInterstitialListener levelPlayInterstitialListener = new LevelPlayInterstitialListener() {
        @Override
        public void onAdReady(AdInfo adInfo) {
            log(" onAdReady ");
            //Called when the ad is ready to be shown
            //adInfo - data regarding the ad instance that is ready to be shown
            if (adInfo == null) {
                // A ready callback without AdInfo has no revenue to bid with, so it counts as a
                // failed request.
                notifyRequestAdFail("");
            } else {
                notifyIronAdLoad(adInfo);
            }
        }

        @Override
        public void onAdLoadFailed(IronSourceError error) {
            log(" onAdLoadFailed " + error.toString());
            //Called when the ad failed to load
            notifyRequestAdFail(" onAdLoadFailed");
        }

        @Override
        public void onAdOpened(AdInfo adInfo) {
            //Called when the ad opened - this time is used to measure the impression when needed
            log("onAdOpened");
            notifyShowAd();
            // Only reused loads raise the timeout-show event, passing the code 200.
            if (isCacheInstance) {
                adsOnAdTimeOutShowNewEvent(200);
            }
        }

        @Override
        public void onAdShowSucceeded(AdInfo adInfo) {
            //Called when the ad is visible
        }

        @Override
        public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {
            //Called when the ad failed to show
            //error - an object which represents the reason of why the ad failed to show
            //adInfo - data regarding the ad instance shown to the user
            log("onAdShowFailed");
            // Code and message come from the SDK error and are passed on unchanged.
            notifyShowAdError(error.getErrorCode(), error.getErrorMessage());
        }

        @Override
        public void onAdClicked(AdInfo adInfo) {
            //Called when the end user clicked on the ad
            log("onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onAdClosed(AdInfo adInfo) {
            //Called when the end user closed the ad and the focus returned to your app
            log("onAdClosed");
            notifyCloseAd();
        }
    };

    /**
     * Null AdInfo is ignored here; the delayed cached path can pass one.
     */
    private void notifyIronAdLoad(AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }

        log("onInterAdLoaded " +
                "network " + adInfo.getAdNetwork() +
                " adUnit " + adInfo.getAdUnit() +
                " instanceName " + adInfo.getInstanceName() +
                " instanceId " + adInfo.getInstanceId() +
                " Revenue " + adInfo.getRevenue());
        // Placement and VirIds must be resolved before setBidPlatformId, which reads mVirIds.
        childPlacementId = BiddingReportManager.getInstance().getIrsBiddingReportPid(adInfo.getAdNetwork(), adInfo.getInstanceId(), adzConfig, instanceid);
        mVirIds = BiddingReportManager.getInstance().getIrsVirIdsByUnitid(childPlacementId, instanceid);

        setBidPlatformId(adInfo.getAdNetwork());

        // Positive revenue is the bid price; zero or missing revenue fails the request, since the
        // bid cannot be priced.
        double revenue = adInfo.getRevenue();
        if (revenue > 0) {
            notifyRequestAdSuccess(revenue);
            reportUnionBidRequestSuccess(revenue);
        } else {
            notifyRequestAdFail("");
        }
    }

    /**
     * Switches on the filling network name to decide which report kind is allowed.
     */
    private void setBidPlatformId(String network) {
        switch (network) {
            // IronSource's own fills enable data reporting and leave extraReportParameter as it
            // was.
            case NETWORKNAME:
                canReportData = true;
                break;
            default:
                canReportData = false;
                // Without child config, bidding reports are off and no extra parameters are
                // written.
                if (mVirIds == null) {
                    canReportBidding = false;
                    return;
                } else if (mVirIds.bidding == 1) {
                    canReportBidding = true;
                } else {
                    canReportBidding = false;
                }
                // Identifies the child network in reports; isSubPlat is fixed at 5, matching
                // getMediationType.
                extraReportParameter.put("platformId", mVirIds.platformId);
                extraReportParameter.put("adzPlat", mVirIds.adzPlat);
                extraReportParameter.put("adIdVals", mVirIds.virId);
                extraReportParameter.put("isSubPlat", 5);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                break;
        }
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }


    /**
     * 子聚合bidding广告 上报询价地址
     */
    protected void reportChildBidRequest() {
        // Sends one bid-request report for each configured child VirIds entry; a null or empty
        // list sends none.
        List<VirIds> virIds = adPlatConfig.admobPlatVirIds;
        if (virIds == null || virIds.isEmpty()) {
            return;
        }
        for (VirIds virId : virIds) {
            String platformId = virId.getPlatformId();
            String adzPlat = virId.getAdzPlat();
            String adIdVals = virId.getVirId();
            reportBidPriceRequest(platformId, adzPlat, adIdVals, 5, adPlatConfig.platId);
        }
    }

    private void log(String msg) {
        // Each log line is prefixed with the platform id so lines from several adapters can be
        // told apart.
        String tag = adPlatConfig.platId + "------Ironsource C2S Inter ";
        DAULogger.LogDByDebug(tag + msg);
    }

}
