/*
 * Checks whether a string, after trimming, is an 11-digit mainland China mobile number; null never
 * is.
 */
package com.dorvoro.gps.util;

import java.util.regex.Pattern;

public class ValidateUtils {

    /**
     * 中国大陆手机号: 11 digits starting with 13-19.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }
}
