/*
 * Small helpers for strings and timestamps.
 */
package com.ralnonex.apisdk;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TvApiUtils {
    public static boolean isEmpty(String value) {
        // A string of only whitespace, such as "  ", counts as empty.
        return value == null || value.trim().isEmpty();
    }

    public static String getCurrentDateTime() {
        // Gives the local time with a numeric offset such as +0530.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date());
    }
}
