/*
 * Converts dp to whole pixels with rounding: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
 */
package com.common.common.utils;

import android.content.Context;

public class ScreenUtils {

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
