/*
 * Receives the age dialog's result; WzUK_2 passes whether the age is under 13, and true.
 */
package com.common.route.age;

public interface ShowAgeCallBack {
    void ageFinish(Boolean isAgeHid, Boolean isShow);
}
