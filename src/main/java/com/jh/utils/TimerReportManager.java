/*
 * Measures how long the app stays in one time category and reports the elapsed seconds to the
 * server in repeated slices. changeReportType is the entry point: it stops the running timer and
 * reports the time since the last timestamp for the category being left. It then either marks the
 * app as at home or starts a new single-thread schedule for the new category. Timer ticks and
 * category changes share startTime, currentType and isHome on the one instance. Each tick resets
 * startTime, so a later change reports only the part of a slice not yet sent.
 */
package com.jh.utils;

import com.common.common.utils.cCRc_2;
import com.common.common.w_2;
import com.jh.sdk.RQ_2;
import com.jh.sdk.bHFu_2;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * @Description 统计时间上传（单例类）
 */
public class TimerReportManager {

    private static volatile TimerReportManager mInstance; //单例
    private ScheduledExecutorService mServiceTimer = null;

    private static final int REPORT_DEFAULT_TIME_SPACE = 20;
    /**
     * Seconds between ticks: 20 by default, and 8 for the ads and login categories.
     */
    private int currTime = REPORT_DEFAULT_TIME_SPACE;   //当前维度间隔时间
    private long startTime = 0L;
    private int preTimeType = 0; //上上次上报时间的类别
    private int currentType = 0;  //0未知，1广告时长的token值，2游戏时长，3登陆登出的token值，4ADS界面跳转回游戏
    private boolean isHome = false; //当前最上层的activity是否为Home,如果是true不计算时间，   flase,需要计算当前这个页面的时间越大

    private static final int TIME_TYPE_ADS = 1;
    private static final int TIME_TYPE_LOGIN = 3;

    /**
     * Whole seconds since the last tick or category change, passed through cCRc_2.w before being
     * reported.
     */
    private int getDiffSpaceTime() {
        long diffTime = (System.currentTimeMillis() - mInstance.startTime) / 1000;
        return cCRc_2.w(diffTime);
    }


    /**
     * 获取实例
     *
     * @return TimerReportManager
     */
    public static TimerReportManager getInstance() {
        if (mInstance == null) {
            synchronized (TimerReportManager.class) {
                if (mInstance == null) {
                    mInstance = new TimerReportManager();
                }
            }
        }
        return mInstance;
    }

    private void initConfig() {
    }


    /**
     * 更改初始化的时间
     */
    public synchronized void changeReportType(int timeType, boolean isHome) {
        //1.每次进行调用，都会关闭上次的定时器，避免（一个定时定时中，有多个不同的timetype）
        shutDownTimer();
        //判断当前的Activity是否在Home,如果不在Home就上报一次时间，如果在Home刷新时间戳，不上报
        if (mInstance.currentType != -1) {
            // Time spent while marked as at home is not reported; the flag still holds the
            // previous call's state at this point.
            if (mInstance.isHome == false) {
                reportAdAndGameTime(mInstance.currentType, getDiffSpaceTime());
            }
        }
        mInstance.startTime = System.currentTimeMillis();
        // A home call keeps currentType and starts no timer, so no slices run, and the next call
        // skips its report because isHome is true.
        if (isHome) {
            mInstance.isHome = true; //如果activity切后台，跳过所有的计算
        } else {
            mInstance.preTimeType = mInstance.currentType;
            mInstance.currentType = timeType;
            mInstance.isHome = false;
            //token时长，登陆的时间每8秒上报一次,其他20秒上报一次
            mInstance.mServiceTimer = Executors.newScheduledThreadPool(1);
            mInstance.currTime = REPORT_DEFAULT_TIME_SPACE;
            if (mInstance.currentType == TIME_TYPE_ADS || mInstance.currentType == TIME_TYPE_LOGIN) {
                mInstance.currTime = 8;
            }
            // The first run comes after one interval, then one interval after each run ends; e.g.
            // for type 1, ticks report 8 seconds every 8 seconds.
            mInstance.mServiceTimer.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    ///每次执行先更改开始时间
                    mInstance.startTime = System.currentTimeMillis();
                    if (w_2.cQnZ()){//app切后台，不进行上传
                        return;
                    }
                    reportAdAndGameTime(mInstance.currentType, currTime);
                }
            }, currTime, currTime, TimeUnit.SECONDS);
        }
    }


    private void shutDownTimer() {
        if (mInstance.mServiceTimer != null && !mInstance.mServiceTimer.isShutdown()) {
            // shutdownNow interrupts a running tick, and nulling the field makes the check above
            // treat the timer as gone.
            mInstance.mServiceTimer.shutdownNow();
            mInstance.mServiceTimer = null;
        }
    }


    /**
     * 上报方法
     */
    private void reportAdAndGameTime(int adsType, int time) {
        // Durations outside 1 to 22 seconds are dropped, e.g. a time of 0 or 30 is never sent. 22
        // leaves room above the 20-second interval.
        if (time < 1 || time > 22) {
            //时间控制在一个安全的范围
            return;
        }
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("adzType", 1);
        param.put("platformId", 0);
        param.put("adzId", "1");
        param.put("setId", 0);
        param.put("flowGroupId", 0);
        param.put("rotaId", 0);
        param.put("sdkVer", 2.09);
        param.put("device_memory_size", AppUtil.getDevMemory());
        param.put("day_of_week", AppUtil.getDayOfWeek());
        param.put("life_first", AppUtil.isNewUser());
        param.put("error_msg", ErrorMsgReportManager.getInstance().getErrorMsgJson());

        // The same data goes out twice: first as a URL, with timeType, adsTime and upType appended
        // to bHFu_2's query string. It is sent again below as the map with those keys added; they
        // are added after the URL is built, so they are not part of getParam's output.
        String url = bHFu_2.getInstance().getParam(param)
                + "&timeType=" + adsType + "&adsTime=" + time + "&upType=" + 20;
        bHFu_2.getInstance().reportSever(url);

        //新的模版日志上报
        param.put("timeType", adsType);
        param.put("adsTime", time);
        param.put("upType", 20);
        AppUtil.putApiSourceMessage(param);
        RQ_2.getInstance().reportEventSever(param);
    }

}
