/*
 * Formats money values with a shared currency NumberFormat that keeps at most two fraction digits.
 * Number strings are parsed first, and null or empty strings are treated as zero.
 */
package com.talmetro.communitybiz.utils;

import android.text.TextUtils;

import java.text.NumberFormat;

public class NumberFormatUtils {

    static NumberFormatUtils instance;

    private String symbol = "￥";

    /**
     * The currency symbol and grouping come from the device's default locale. They are fixed when
     * the instance is built, and the separate symbol field plays no part in formatting.
     */
    private NumberFormat numberFormat = NumberFormat.getCurrencyInstance();

    public NumberFormatUtils() {
        numberFormat.setMaximumFractionDigits(2);
    }

    public static NumberFormatUtils getInstance() {
        if (instance == null) {
            synchronized (NumberFormat.class) {
                if (instance == null) {
                    instance = new NumberFormatUtils();
                }
            }
        }

        return instance;
    }

    public String format(double number) {
        return numberFormat.format(number);
    }

    /**
     * A non-numeric string makes Double.parseDouble throw NumberFormatException.
     */
    public String format(String number) {
        if (!TextUtils.isEmpty(number)) {
            return format(Double.parseDouble(number));
        }
        return format(0d);
    }

    public String getSymbol() {
        return symbol;
    }
}
