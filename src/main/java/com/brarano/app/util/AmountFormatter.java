package com.brarano.app.util;

import com.brarano.app.logic.AppUtils;

/**
 * Money value of a diamond amount, two decimals: 0.0016 per diamond on the Google build and 0.01
 * otherwise (the rates RecordAdapter shows), e.g. 100 diamonds give "1.00" off the Google build.
 */
public class AmountFormatter {

    public static String format(int diamonds) {
        // 100 diamonds on the Google build: 100 * 0.0016 = 0.16, shown as "0.16".
        double rate = AppUtils.isSupported() ? 0.0016 : 0.01;
        return StringUtils.formatDecimal(diamonds * rate, 2);
    }
}
