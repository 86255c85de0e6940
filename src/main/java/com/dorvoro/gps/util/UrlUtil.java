/*
 * Decodes percent-encoded text without ever throwing or returning null.
 */
package com.dorvoro.gps.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class UrlUtil {

    /**
     * URL-decodes text (UTF-8). null gives ""; text that is not valid encoding comes back as is.
     */
    public static String getURLDecoderString(String text) {
        if (text == null) {
            return "";
        }
        try {
            // Also turns "+" into a space. An incomplete escape such as "50%" makes decode throw,
            // and the text then comes back undecoded.
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
