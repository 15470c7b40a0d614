package com.pelbenex.insave.utils.user;

import java.math.RoundingMode;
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
                // Cut, not rounded, as the mark was: 999,999 stays "999.99 K".
                DecimalFormat format = new DecimalFormat("#.##");
                format.setRoundingMode(RoundingMode.DOWN);
                return String.format("%s %s", format.format(shown), mark[power]);
            }
            power++;
            shown = shown / 1000;
        }
    }
}
