/*
 * Builds and sends the ads_revenue event for ad revenue from several mediation sources and, where
 * allowed, forwards the same revenue to an AdsRevenueReport created once per manager. Callers fill
 * an AdsRevenueBean, then call the method that matches the source. Each method copies the bean
 * into a fresh parameter map, adds the RQ_2 game-value entries for the ad zone and, in most paths,
 * a video_name, then hands the map to tNOMd_2.Jq. Where a method is gated, a blocked revenue is
 * sent as 0 with the real amount under outlier, and the LTV reporter is not called. The shared
 * instance comes from getInstance, whose double-checked lock relies on the volatile field.
 */
package com.jh.utils;

import V.DRmsG_2;
import V.tNOMd_2;

import android.text.TextUtils;

import com.jh.config.PriceFilterConfig;
import com.jh.sdk.RQ_2;
import com.utils.AdsRevenueReport;

import java.util.HashMap;

/**
 * @DESC: 收益上报功能
 */
public class ReportAppPurchaseManager {
    static volatile ReportAppPurchaseManager instance;
    /**
     * Created and initialised in the constructor, yet every report method still checks it for null
     * before use.
     */
    private AdsRevenueReport admobLTVReport;
    //模板文件中的收益
    private static  String EVENT_ID = "ads_revenue";
    private static  String KEY_REVENUT = "revenue";
    private static  String KEY_PLATID = "platId";
    private static  String KEY_ADZCODE = "adzCode";
    private static  String KEY_CLASSNAME = "ad_class_name";
    private static  String KEY_OUTLIER = "outlier";
    private static  String KEY_PRECISION = "precision_type"; // 精度类型：1估算值，2发布者定义的值，3准确值，0未知;
    private static  String KEY_CREATIVEID = "creative_id";
    private static  String KEY_CREATIVEID_THIRD = "creative_id_third";

    /**
     * Mutable holder for one revenue event: the constructor sets the four fields every report
     * needs, and the setters fill the optional ones. creativeId and creativeIdPrimary default to
     * empty strings, so the map gets a non-null value when they are unset. precisionTypeStr stays
     * null unless set, and the Max and Tradplus paths switch on it.
     */
    public  static class  AdsRevenueBean{
        double revenut;
        int platId;
        String adzCode;
        String className;
        String creativeId="";//创意id
        String creativeIdPrimary="";//主要的创意id
        int precisionType;//精度类型：1估算值，2发布者定义的值，3准确值，0未知
        String precisionTypeStr;//精度类型的字符串形式
        /**
         * Only reportAdvAppPurchaseIfCan reads rate, sending it as the rate entry beside a fixed
         * USD currency.
         */
        double rate;

        public AdsRevenueBean(double revenut, int platId, String adzCode, String className) {
            this.revenut = revenut;
            this.platId = platId;
            this.adzCode = adzCode;
            this.className = className;
        }

        public void setCreativeId(String creativeId) {
            this.creativeId = creativeId;
        }

        public void setCreativeIdPrimary(String creativeIdPrimary) {
            this.creativeIdPrimary = creativeIdPrimary;
        }

        public void setPrecisionType(int precisionType) {
            this.precisionType = precisionType;
        }

        public void setPrecisionTypeStr(String precisionTypeStr) {
            this.precisionTypeStr = precisionTypeStr;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }
    }

    public static ReportAppPurchaseManager getInstance() {
        if (instance == null) {
            synchronized (ReportAppPurchaseManager.class) {
                if (instance == null) {
                    instance = new ReportAppPurchaseManager();
                }
            }
        }
        return instance;
    }

    /**
     * The constructor is public, so code calling new gets its own AdsRevenueReport. init runs
     * here, before any report method can use the reporter.
     */
    public ReportAppPurchaseManager() {
        admobLTVReport = new AdsRevenueReport();
        admobLTVReport.init();
    }

    private void log(String log){
        DAULogger.LogDByDebug("ReportAppPurchaseManager "+log);
    }

    /**
     * 上报收益，并返回按价格过滤配置是否允许上报真实收益
     *
     * @param filterPrices 可以为空，不为空时由filterPrices来管理是否可以上报
     */
    public boolean canReportAdmobPurchase(AdsRevenueBean revenueBean, HashMap<String, PriceFilterConfig> filterPrices) {
        // Keeps the text after the last dot, e.g. com.x.y.AdmobVideoAdapter gives
        // AdmobVideoAdapter, and a name with no dot is kept whole. The short name is both the
        // lookup key for the price filter and the ad_class_name value that is sent.
        String[] classNameParts = revenueBean.className.split("\\.");
        String shortClassName = classNameParts[classNameParts.length - 1];
        double revenut = revenueBean.revenut;
        boolean canReport;
        // With no filter entries every revenue is reported. Otherwise AdsUtil maps the short name
        // to a zone id and decides from the revenue and the filters.
        if (filterPrices.isEmpty()) {
            canReport = true;
        } else {
            int adzID = AdsUtil.getAdzPlatByName(shortClassName);
            canReport = AdsUtil.canReportPurchase(revenueBean.revenut, adzID, filterPrices);
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put(KEY_PLATID, revenueBean.platId);
        param.put(KEY_ADZCODE, revenueBean.adzCode);
        param.put(KEY_CLASSNAME, shortClassName);
        param.put(KEY_PRECISION, revenueBean.precisionType);
        param.put(KEY_CREATIVEID,revenueBean.creativeId);
        param.put(KEY_CREATIVEID_THIRD,revenueBean.creativeIdPrimary);
        // Added after the fixed keys, so an entry with the same key from getGameValueParam
        // replaces them. Revenue and outlier are written afterwards and therefore take precedence
        // over it.
        param.putAll(RQ_2.getInstance().getGameValueParam(revenueBean.adzCode));
        if (canReport) {
            param.put(KEY_REVENUT, revenut);
            if (admobLTVReport != null){
                // The LTV reporter takes a float, so the revenue is narrowed here while the event
                // map keeps the double.
                admobLTVReport.reportAdsReveue((float)revenut,
                        revenueBean.platId,revenueBean.adzCode,
                        revenueBean.className,revenueBean.precisionType);
            }
        } else {
            // A blocked revenue still produces an event: revenue is 0 and the real amount goes
            // under outlier.
            param.put(KEY_REVENUT, 0);
            param.put(KEY_OUTLIER, revenut);
        }
        String videoName = DRmsG_2.AEuY().HpXP();
        log("canReportAdmobPurchase videoName "+videoName);
        // video_name is added only when DRmsG_2.AEuY().HpXP() returns a non-empty value; null or
        // empty leaves the key out.
        if (!TextUtils.isEmpty(videoName)){
            param.put("video_name",videoName);
        }
        tNOMd_2.Jq(EVENT_ID, param, 1);
        // Returns the filter decision so the caller can act on it.
        return canReport;
    }

    private static final String  TYPE_UNDEFINED= "undefined"; //所有的广告自然收入
    private static final String  TYPE_ESTIMATED= "estimated"; //根据过去的广告表现估计收入
    private static final String  TYPE_DEFINED= "publisher_defined"; //广告自然收入，由发布者自己标记的值
    private static final String  TYPE_EXACT = "exact"; //确切的准确广告导向收入

    /**
     * Unlike canReportAdmobPurchase, the allow decision comes from the caller, and ad_class_name
     * is the full class name rather than the short one.
     */
    public void reportMaxAppPurchase(AdsRevenueBean revenueBean,boolean canReport){
        double revenut = revenueBean.revenut;
        int precision = 0;
        // Maps the precision string to the numeric code: exact gives 3, publisher_defined 2,
        // estimated 1, undefined 0, and any other string also leaves 0. precisionTypeStr must be
        // set, because a switch on a null String throws NullPointerException.
        switch (revenueBean.precisionTypeStr){
            case TYPE_EXACT:
                precision = 3;
                break;
            case TYPE_DEFINED:
                precision = 2;
                break;
            case TYPE_ESTIMATED:
                precision = 1;
                break;
            case TYPE_UNDEFINED:
                precision = 0;
                break;
        }
        HashMap<String, Object> param = new HashMap<>();
        // This first revenue entry is overwritten in both branches below.
        param.put(KEY_REVENUT, revenut);
        param.put(KEY_PLATID, revenueBean.platId);
        param.put(KEY_ADZCODE, revenueBean.adzCode);
        param.put(KEY_CLASSNAME, revenueBean.className);

        param.put(KEY_CREATIVEID,revenueBean.creativeId);
        param.put(KEY_CREATIVEID_THIRD,revenueBean.creativeIdPrimary);
        param.put(KEY_PRECISION, precision);
        param.putAll(RQ_2.getInstance().getGameValueParam(revenueBean.adzCode));
        if (canReport) {
            param.put(KEY_REVENUT, revenut);
            if (admobLTVReport != null){
                admobLTVReport.reportAdsReveue((float)revenut,
                        revenueBean.platId,revenueBean.adzCode,
                        revenueBean.className,precision);
            }
        } else {
            param.put(KEY_REVENUT, 0);
            param.put(KEY_OUTLIER, revenut);
        }
        String videoName = DRmsG_2.AEuY().HpXP();
        log("reportMaxAppPurchase videoName "+videoName);
        if (!TextUtils.isEmpty(videoName)){
            param.put("video_name",videoName);
        }
        tNOMd_2.Jq(EVENT_ID, param, 1);
    }


    /**
     * Reports unconditionally, with no allow flag, no creative ids and no video_name. The event is
     * sent before the LTV reporter is called.
     */
    public void reportTradplusAppPurchase(AdsRevenueBean revenueBean){
        double revenut = revenueBean.revenut;
        DAULogger.LogDByDebug("tradplus reportAppPurchase revenut : "+revenut + " platId : "+revenueBean.platId+"  adzType : "
                + revenueBean.adzCode + " name : "+revenueBean.className+"  precisionTypeStr : "+revenueBean.precisionTypeStr);
        int precision = 0;
        // Same string-to-code mapping as reportMaxAppPurchase, with the same non-null requirement
        // on precisionTypeStr.
        switch (revenueBean.precisionTypeStr){
            case TYPE_EXACT:
                precision = 3;
                break;
            case TYPE_DEFINED:
                precision = 2;
                break;
            case TYPE_ESTIMATED:
                precision = 1;
                break;
            case TYPE_UNDEFINED:
                precision = 0;
                break;
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put(KEY_REVENUT, revenut);
        param.put(KEY_PLATID, revenueBean.platId);
        param.put(KEY_ADZCODE, revenueBean.adzCode);
        param.put(KEY_CLASSNAME, revenueBean.className);
        param.put(KEY_PRECISION, precision);
        param.putAll(RQ_2.getInstance().getGameValueParam(revenueBean.adzCode));
        tNOMd_2.Jq(EVENT_ID, param, 1);
        if (admobLTVReport != null){
            admobLTVReport.reportAdsReveue((float)revenut,
                    revenueBean.platId,revenueBean.adzCode,
                    revenueBean.className,precision);
        }
    }

    public void reportIrsAppPurchase(AdsRevenueBean revenueBean){
        double revenut = revenueBean.revenut;
        DAULogger.LogDByDebug("IRS reportAppPurchase revenut : "+revenut + " platId : "+revenueBean.platId+"  adzType : "
                + revenueBean.adzCode + " name : "+revenueBean.className+"  precisionTypeStr : "+revenueBean.precisionTypeStr);
        // BID为准确值，其余按发布者定义的值处理
        int precision = 2;
        // Only the exact string BID gives 3; every other value, including a different letter case,
        // keeps 2. precisionTypeStr must be non-null here as well.
        if (revenueBean.precisionTypeStr.equals("BID")) {
            precision = 3;
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put(KEY_REVENUT, revenut);
        param.put(KEY_PLATID, revenueBean.platId);
        param.put(KEY_ADZCODE, revenueBean.adzCode);
        param.put(KEY_CLASSNAME, revenueBean.className);
        param.put(KEY_PRECISION, precision);
        param.putAll(RQ_2.getInstance().getGameValueParam(revenueBean.adzCode));
        String videoName = DRmsG_2.AEuY().HpXP();
        log("reportIrsAppPurchase videoName "+videoName);
        if (!TextUtils.isEmpty(videoName)){
            param.put("video_name",videoName);
        }
        tNOMd_2.Jq(EVENT_ID, param, 1);
        if (admobLTVReport != null){
            admobLTVReport.reportAdsReveue((float)revenut,
                    revenueBean.platId,revenueBean.adzCode,
                    revenueBean.className,precision);
        }
    }

    /**
     * Uses the numeric precisionType as set on the bean and sends no ad_class_name. It passes an
     * empty class name to the LTV reporter, and the allow flag works as in reportMaxAppPurchase.
     */
    public void reportAdvAppPurchaseIfCan(AdsRevenueBean revenueBean,boolean isCanReport){
        int precision = revenueBean.precisionType;
        HashMap<String, Object> param = new HashMap<>();
        param.put(KEY_PLATID, revenueBean.platId);
        param.put(KEY_ADZCODE, revenueBean.adzCode);
        param.put(KEY_PRECISION, precision);
        param.put(KEY_CREATIVEID, revenueBean.creativeId);
        param.put(KEY_CREATIVEID_THIRD, revenueBean.creativeIdPrimary);
        param.put("rate",revenueBean.rate);
        param.put("currency","USD");

        param.putAll(RQ_2.getInstance().getGameValueParam(revenueBean.adzCode));
        if (isCanReport) {
            param.put(KEY_REVENUT, revenueBean.revenut);
            if (admobLTVReport != null) {
                admobLTVReport.reportAdsReveue((float)revenueBean.revenut,
                        revenueBean.platId, revenueBean.adzCode,
                        "", precision);
            }
        } else {
            param.put(KEY_REVENUT, 0);
            param.put(KEY_OUTLIER, revenueBean.revenut);
        }
        String videoName = DRmsG_2.AEuY().HpXP();
        log("reportAdvAppPurchase videoName "+videoName);
        if (!TextUtils.isEmpty(videoName)){
            param.put("video_name",videoName);
        }

        tNOMd_2.Jq(EVENT_ID, param, 1);
    }
}
