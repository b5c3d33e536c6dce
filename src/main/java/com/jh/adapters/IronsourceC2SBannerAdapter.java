/*
 * Loads and shows an IronSource banner as a client-side bidding child of DAUBannerAdapter.
 * startRequestAd reads an app key and an instance id from the config and initializes the SDK if
 * needed; otherwise it replaces the banner stored in IronsourceInitManager with a fresh one and
 * loads it. The load listener turns the result into a success with a revenue price or into a
 * failure. The same callback resolves which child placement and virtual ids won, and
 * setBidPlatformId uses them to set the reporting flags. startShowAd then registers an impression
 * listener for price and revenue reports and attaches the banner on the UI thread.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.adv.core.AdsManager;
import com.common.common.utils.cCRc_2;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUAdmobChildConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.report.IronsourceReportManager;
import com.jh.utils.BiddingReportManager;
import com.jh.utils.DAULogger;
import com.jh.utils.ReportAppPurchaseManager;

import gson.config.bean.local.VirIds;

import java.util.HashMap;
import java.util.List;

public class IronsourceC2SBannerAdapter extends DAUBannerAdapter {

    public static final int ADPLAT_C2S_ID = 235;
    private IronSourceBannerLayout banner;
    private DAUAdmobChildConfig mVirIds = null;
    private String childPlacementId;
    /**
     * Filled by setBidPlatformId when the winner is not the ironsource network, and returned as
     * this same map by getExtraReportParameter.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();
    private static final String NETWORKNAME = "ironsource";

    public IronsourceC2SBannerAdapter(ViewGroup viewGroup, Context context, DAUBannerConfig dauAdsConfig,
                                  DAUAdPlatDistribConfig dauPlatConfig, DAUBannerCoreListener adzListener) {
        super(viewGroup, context, dauAdsConfig, dauPlatConfig, adzListener);
    }

    private void log(String msg) {
        String tag = adPlatConfig.platId + "------Ironsource C2S Banner ";
        DAULogger.LogDByDebug(tag + msg);
    }

    /**
     * Decides reporting from the winning network name. The ironsource network only enables
     * canReportData and leaves canReportBidding untouched. Any other network disables
     * canReportData and enables canReportBidding only when a virtual-id config was found with
     * bidding equal to 1; that config's ids are then recorded for reports.
     */
    private void setBidPlatformId(String network) {
        switch (network) {
            case NETWORKNAME:
                canReportData = true;
                break;
            default:
                canReportData = false;
                if (mVirIds == null) {
                    canReportBidding = false;
                } else {
                    if (mVirIds.bidding == 1) {
                        canReportBidding = true;
                    } else {
                        canReportBidding = false;
                    }

                    extraReportParameter.put("platformId", mVirIds.platformId);
                    extraReportParameter.put("adzPlat", mVirIds.adzPlat);
                    extraReportParameter.put("adIdVals", mVirIds.virId);
                    extraReportParameter.put("isSubPlat", 5);
                    extraReportParameter.put("pPlatId", adPlatConfig.platId);
                }
                break;
        }
    }

    /**
     * Returns without effect when the context is null or the Activity is finishing, because the
     * banner is attached inside that Activity's views.
     */
    private void showBannerView() {
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log(" showBannerView");
                if (banner != null) {
                    // A View can have only one parent, and Android throws when a view that already
                    // has one is added again, so the banner is detached from any earlier container
                    // before addAdView.
                    ViewGroup parentViewGroup = (ViewGroup) banner.getParent();
                    if (parentViewGroup != null) {
                        parentViewGroup.removeView(banner);
                    }
                    addAdView(banner);
                    notifyShowAd();
                }
            }
        });
    }

    @Override
    public boolean canShowOrCacheLoad() {
        return false;
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    /**
     * Mediation type 5, the same value used for isSubPlat and in child bid-request reports.
     */
    @Override
    protected int getMediationType() {
        return 5;
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");

        // adIdVals is read as "appKey,instanceId"; for example "k1,i1" gives app key k1 and
        // instance i1, while a value with no comma yields one element and the request fails.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 2) {
            return false;
        }

        String appKey = ids[0];
        String instanceId = ids[1];

        log("appkey : " + appKey);
        log("instanceid : " + instanceId);

        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(instanceId) || ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // When the SDK is not yet initialized, this call only starts initialization and reports
        // failure; a banner is loaded only by a call that finds the SDK already initialized.
        if (IronsourceInitManager.getInstance().isIronsourceJhInit()) {
            // IronsourceInitManager keeps a single banner, so the previous one is destroyed before
            // its replacement is created.
            IronSourceBannerLayout lastBanner = IronsourceInitManager.getInstance().getBannerInstance();
            if (lastBanner != null) {
                log(" destroyLastBanner");
                IronSource.destroyBanner(lastBanner);
            }
            if (ctx != null && !((Activity) ctx).isFinishing()) {
                banner = IronSource.createBanner((Activity) ctx, ISBannerSize.BANNER);
                if (banner != null) {
                    banner.setLevelPlayBannerListener(new LevelPlayBannerListener() {
                        @Override
                        public void onAdLoaded(AdInfo adInfo) {
                            log(" onAdLoaded ");
                            if (adInfo == null) {
                                notifyRequestAdFail("");
                                return;
                            }
                            log("onBannerAdLoaded" + " network " + adInfo.getAdNetwork()
                                    + " adUnit " + adInfo.getAdUnit()
                                    + " instanceName " + adInfo.getInstanceName()
                                    + " instanceId " + adInfo.getInstanceId()
                                    + " Revenue " + adInfo.getRevenue());

                            // Maps the winning network and its instance id to a child placement,
                            // then looks up that placement's virtual-id config; both values feed
                            // setBidPlatformId and the later price reports.
                            childPlacementId = BiddingReportManager.getInstance().getIrsBiddingReportPid(adInfo.getAdNetwork(), adInfo.getInstanceId(), adzConfig, instanceId);
                            mVirIds = BiddingReportManager.getInstance().getIrsVirIdsByUnitid(childPlacementId, instanceId);
                            setBidPlatformId(adInfo.getAdNetwork());
                            double revenue = adInfo.getRevenue();
                            // Only a positive revenue counts as a bid; for example 0.0 fails the
                            // request even though an ad loaded, while 0.0012 becomes the success
                            // price.
                            if (revenue > 0) {
                                notifyRequestAdSuccess(revenue);
                                reportUnionBidRequestSuccess(revenue);
                            } else {
                                notifyRequestAdFail("");
                            }
                        }

                        @Override
                        public void onAdLoadFailed(IronSourceError ironSourceError) {
                            String msg = " onAdLoadFailed 请求失败" + "  msg:" + ironSourceError.toString();
                            log(msg);
                            notifyRequestAdFail(msg);
                        }

                        @Override
                        public void onAdClicked(AdInfo adInfo) {
                            log(" onAdClicked ");
                            notifyClickAd();
                        }

                        @Override
                        public void onAdScreenPresented(AdInfo adInfo) {
                        }

                        @Override
                        public void onAdScreenDismissed(AdInfo adInfo) {
                        }

                        @Override
                        public void onAdLeftApplication(AdInfo adInfo) {
                        }
                    });

                    // Saved before loading so that the next request can destroy this banner even
                    // if its load never completes.
                    IronsourceInitManager.getInstance().saveBannerInstance(banner);
                    IronSource.loadBanner(banner, instanceId);
                    setRotaRequestTime();
                }

                // Both bid requests are reported once the initialized path is taken, whether or
                // not createBanner returned a banner.
                reportChildBidRequest();
                reportUnionBidRequest();
                return true;
            } else {
                return false;
            }
        } else {
            IronsourceInitManager.getInstance().initIronsourceJhSDK(ctx, appKey, null);
            return false;
        }
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // The banner is detached and the field cleared, but the banner is not destroyed here;
        // destruction happens when the next request takes it from IronsourceInitManager.
        if (rootView != null && banner != null) {
            rootView.removeView(banner);
            banner = null;
        }
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        // Stores this adapter's winning price, together with the losing price and platform, under
        // the child placement before the ad is shown.
        IronsourceReportManager.getInstance().saveBiddingPrice(childPlacementId, getAdPrice(), getLosePrice(), getLosePlat());
        IronsourceInitManager.getInstance().registerImpressionDataListener("banner",
                new IronsourceInitManager.CustomImpressionDataListener() {
                    @Override
                    public void onImpressionSuccess(ImpressionData impressionData) {
                        log("onImpressionSuccess " + impressionData.toString());
                        AdsManager.getInstance().ecpmCallBack(adzConfig.adzType, impressionData.getRevenue());
                        String network = impressionData.getAdNetwork();
                        boolean isIronsource = TextUtils.equals(network, NETWORKNAME);
                        if (impressionData.getRevenue() > 0) {
                            // Revenue is scaled by one million before cCRc_2.AEuY formats it; for
                            // example 0.0025 becomes 2500.0. The ironsource network reports
                            // through reportAdvPrice, and other networks report through
                            // IronsourceReportManager under the child placement.
                            double revenue = impressionData.getRevenue() * 1000000;
                            String price = cCRc_2.AEuY(revenue);
                            if (isIronsource) {
                                reportAdvPrice(price, 1);
                            } else {
                                IronsourceReportManager.getInstance().reportPrice(childPlacementId, price, "");
                            }
                            reportUnionAdvPrice(price);
                        }

                        // Built for every impression, including those with zero revenue, and
                        // carries the network name and the precision into the purchase report.
                        ReportAppPurchaseManager.AdsRevenueBean revenueBean = new ReportAppPurchaseManager.AdsRevenueBean(
                                impressionData.getRevenue(),
                                adPlatConfig.platId,
                                adzConfig.adzCode,
                                network
                        );
                        revenueBean.setPrecisionTypeStr(impressionData.getPrecision());
                        ReportAppPurchaseManager.getInstance().reportIrsAppPurchase(revenueBean);
                    }
                });
        showBannerView();
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    /**
     * Sends one bid-request report per configured virtual id, each tagged with mediation type 5
     * and this adapter's platId; a null or empty list sends nothing.
     */
    protected void reportChildBidRequest() {
        List<VirIds> virIds = adPlatConfig.admobPlatVirIds;
        if (virIds != null && !virIds.isEmpty()) {
            for (VirIds vIds : virIds) {
                this.reportBidPriceRequest(vIds.getPlatformId(),
                        vIds.getAdzPlat(),
                        vIds.getVirId(),
                        5,
                        adPlatConfig.platId);
            }
        }
    }

}
