/*
 * Null-safe non-empty check for lists; both null and an empty list give false.
 */
package com.dorvoro.gps.util;

import java.util.List;

public class Lists {

    public static boolean notEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
