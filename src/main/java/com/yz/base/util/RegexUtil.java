package com.yz.base.util;

import java.util.regex.Pattern;

public final class RegexUtil {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    private RegexUtil() {
    }

    /**
     * @return true for a mainland mobile number: 11 digits starting with 1, spaces ignored
     * (LoginPresenter strips them only after this check)
     */
    public static boolean checkMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.replace(" ", "")).matches();
    }
}
