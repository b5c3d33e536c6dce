package com.common.common.utils;

import java.math.BigDecimal;

public class cCRc_2 {

    public static int w(long value) {
        return (int) value;
    }

    /**
     * The number as plain text: 2500.0 gives "2500", 12.5 gives "12.5".
     */
    public static String AEuY(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}
