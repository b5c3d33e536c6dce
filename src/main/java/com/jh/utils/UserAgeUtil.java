/*
 * Reads the child-directed online parameter once and answers age questions from it. It also shows
 * the age dialog and blocks a second one until the first reports back.
 */
package com.jh.utils;

import F.WzUK_2;

import android.app.Activity;
import android.content.Context;

import com.common.common.NqR_2;
import com.common.route.age.ShowAgeCallBack;

public class UserAgeUtil {
    private static final String ONLINE_PARAM_KEY = "child_directed_return";
    //不能返回年龄对应的值
    private static final String CANNOT_RETURN_AGE = "1";
    private static final String SHOW_DIALOG_BY_AD = "1";

    private static volatile boolean sIsShowing = false;
    private static volatile String sOnlineParam;
    private static volatile boolean sAlreadyGetOnlineParam;

    /**
     * 返回当前的年龄类型在线参数
     */
    public static String getChildDirectedOnlineParam(){
        // sOnlineParam is written before the flag, so a thread that sees the volatile flag as true
        // also sees the value. The first fetched result, even null, is kept from then on.
        if (!sAlreadyGetOnlineParam){
            sOnlineParam = NqR_2.getOnlineConfigParams(ONLINE_PARAM_KEY);
            sAlreadyGetOnlineParam = true;
        }
        return sOnlineParam;
    }

    /**
     * 是否可以返回年龄类型
     * @return true 可以返回年龄类型   false 不可以返回
     */
    public static boolean canReturnAge(){
        String onlineParams = getChildDirectedOnlineParam();
        // Only the exact value 1 forbids returning the age; null or any other value allows it.
        return !CANNOT_RETURN_AGE.equals(onlineParams);
    }

    /**
     * 是否是年龄受限类型
     * @return true 年龄受限类型  false 非年龄受限类型
     */
    public static boolean isAgeRestrictedUser(){
        return !WzUK_2.RQ();
    }

    public interface ShowCallBack{
        /**
         * 显示完成回调
         * @param isAgeHid 是否需要隐藏广告
         * @param isShow 是否显示了对话框
         */
        void showFinish(Boolean isAgeHid, Boolean isShow);
    }

    /**
     * 弹出年龄对话框；广告测试模式、非Activity或对话框已在显示时不弹出，直接回调
     */
    public static void showAgeDialog(Context context,final ShowCallBack callBack){
        // In these cases the caller gets isAgeHid true and isShow false at once, with no dialog
        // shown.
        if (AdsTestUtils.getInstance().isOpenAdsTest || !(context instanceof Activity) || sIsShowing){
            callBack.showFinish(true, false);
            return;
        }
        // Set before the dialog starts and cleared after the caller's callback, so any call in
        // between takes the early return.
        sIsShowing = true;
        WzUK_2.WzUK((Activity) context, SHOW_DIALOG_BY_AD,
                new ShowAgeCallBack() {
            @Override
            public void ageFinish(Boolean isAgeHid, Boolean isShow) {
                callBack.showFinish(isAgeHid, isShow);
                sIsShowing = false;
            }
        });

    }
}
