/*
 * Formats integer cent amounts as yuan text.
 */
package com.ixdelin.mobile.module.common.utils;

import java.math.BigDecimal;

public class PriceUtils {

    /**
     * Cents as yuan, with at most two decimals and no trailing zeros: 850 gives 8.5.
     */
    public static String format(long cents) {
        // valueOf(cents, 2) moves the decimal point two places left, and toPlainString avoids
        // exponent form: 1000 gives 10 rather than 1E+1, and 5 gives 0.05.
        return BigDecimal.valueOf(cents, 2).stripTrailingZeros().toPlainString();
    }
}
