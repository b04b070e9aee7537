package com.yz.base.util;

public final class NumberUtils {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    private NumberUtils() {
    }

    /**
     * @return done / total as a whole percent, rounded down; 0 when total is 0
     */
    public static int percentageDown(int done, int total) {
        return (int) percentageDownDouble(done, total);
    }

    /**
     * @return done / total as a whole percent, rounded down; exactly 100.0 when done == total
     */
    public static double percentageDownDouble(int done, int total) {
        if (total == 0) {
            return 0;
        }
        return Math.floor(done * 100.0 / total);
    }

    /**
     * @return the number in Chinese numerals, e.g. 3 → "三", 12 → "十二", 20 → "二十"
     */
    public static String intToChinese(int n) {
        if (n < 10) {
            return DIGITS[n];
        }
        if (n < 100) {
            String tens = n / 10 == 1 ? "" : DIGITS[n / 10];
            return tens + "十" + (n % 10 == 0 ? "" : DIGITS[n % 10]);
        }
        return String.valueOf(n);
    }
}
