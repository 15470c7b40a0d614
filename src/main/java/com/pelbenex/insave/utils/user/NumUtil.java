package com.pelbenex.insave.utils.user;

import java.text.DecimalFormat;

public class NumUtil {
    public static String formatValue(long value) {
        long dividend = value;
        double shown = value;
        int power = 0;
        String[] mark = {"", "K", "M", "B", "T", "P", "E"};
        while (true) {
            // Integer division by 1000 picks the mark; the shown value keeps its fraction, so
            // 1,234,567 gives "1.23 M".
            dividend = dividend / 1000;
            if (dividend < 1) {
                return String.format("%s %s", new DecimalFormat("#.##").format(shown), mark[power]);
            }
            power++;
            shown = shown / 1000;
        }
    }
}
