/*
 * Maps the device's default locale to one of the two request language codes.
 */
package com.dorvoro.gps.util;

import java.util.Locale;

public class LanguageUtil {

    /**
     * The "language" value of the requests: "zh" for a Chinese locale, otherwise "en".
     */
    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        // Any locale that is not Chinese, such as French or Japanese, gets "en".
        return "zh".equalsIgnoreCase(locale.getLanguage()) ? "zh" : "en";
    }
}
