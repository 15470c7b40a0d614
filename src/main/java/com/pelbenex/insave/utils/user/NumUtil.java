package com.pelbenex.insave.utils.user;

import java.text.DecimalFormat;

public class NumUtil {
    public static String formatValue(long value) {
        long dividend = value;
        int power = 0;
        String[] mark = {"", "K", "M", "B", "T", "P", "E"};
        while (true) {
            // Integer division by 1000 per step: 1,234,567 gives "1 M". The fraction is lost, so
            // "#.##" never shows decimals.
            dividend = dividend / 1000;
            if (dividend < 1) {
                return String.format("%s %s", new DecimalFormat("#.##").format(value), mark[power]);
            }
            power++;
            value = dividend;
        }
    }
}
